/*
 * Tracks pager scroll progress per position and forwards enter and leave events to a listener.
 * selectedValues stores how far each position has come in (1 - offset on enter) or gone out
 * (offset on leave). That stored value also decides whether a neighbour of the selected page still
 * gets a leave event.
 */
package app.core;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public final class PagerSelectionTracker {

    public int currentPosition;
    public int lastPosition;
    public int selectedPosition;
    public float positionOffset;
    public boolean enabled;
    public SparseBooleanArray selectedItems;
    public SparseArray<Float> selectedValues;
    public int scrollState;

    public SelectionListener listener;

    public PagerSelectionTracker() {
        selectedItems = new SparseBooleanArray();
        selectedValues = new SparseArray<Float>();
    }

    /**
     * The tracked positions are cleared but enabled, the listener and the other positions are
     * kept.
     */
    public final void reset(int position) {
        this.currentPosition = position;
        this.selectedItems.clear();
        this.selectedValues.clear();
    }
    public final void notifyEnter(int position, float positionOffset, boolean select, boolean dispatch) {
        // The event passes when tracking is enabled, the position is selected, scrollState equals
        // 1 or the caller forces it with dispatch.
        if (enabled || position == selectedPosition || scrollState == 1 || dispatch) {
            if (listener != null) listener.onEnter(position, currentPosition, positionOffset, select);
            // The value is stored even with no listener. For example, an offset of 0.25 stores
            // 0.75.
            selectedValues.put(position, 1f - positionOffset);
        }
    }
    public final void notifyLeave(int position, float positionOffset, boolean right, boolean dispatch) {
        // Any one of these conditions lets the event through. One of them is a neighbour of the
        // selected position whose stored value is not 1; a neighbour never stored reads 0 and so
        // passes.
        if (enabled ||
                position == lastPosition ||
                scrollState == 1 ||
                (
                        (position == selectedPosition - 1 || position == selectedPosition + 1) &&
                                selectedValues.get(position, 0f) != 1f
                ) || dispatch) {
            if (listener != null) listener.onLeave(position, currentPosition, positionOffset, right);
            // On leave the raw offset is stored, so an offset of 1 marks a neighbour as fully out,
            // and later leaves for it are blocked unless another condition holds.
            selectedValues.put(position, positionOffset);
        }
    }

    /**
     * This class only ever calls onEnter and onLeave.
     */
    public static interface SelectionListener {
        void onEnter(int position, int currentPosition, float positionOffset, boolean right);
        void onLeave(int position, int currentPosition, float positionOffset, boolean right);
        void onSelected(int position, int currentPosition);
        void onDeselected(int position, int currentPosition);
    }
}
