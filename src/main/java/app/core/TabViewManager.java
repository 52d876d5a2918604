/*
 * Keeps a container's child tab views in step with a list of tab items. syncViews trims or grows
 * tabViews to the item count, reusing pooled views before creating new QMUITabViews. It then binds
 * item i to view i with this manager as callback and relayouts the container. removeViews takes
 * views off the end, pools the cacheable ones and detaches them.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import java.util.ArrayList;

public abstract class TabViewManager<T, V extends View> {
    /**
     * Created lazily by removeViews with room for 12 views, so views are only newly built until
     * the first removal.
     */
    public Pools.SimplePool recycler;
    public ArrayList items = new ArrayList();
    public ArrayList tabViews = new ArrayList();
    public ViewGroup container;

    public TabViewManager(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    /**
     * A null list or an out-of-range index gives null instead of throwing.
     */
    public final T getItem(int i) {
        ArrayList list = this.items;
        if (list == null) {
            return null;
        }
        if (i < 0 || i >= list.size()) {
            return null;
        }
        return (T) list.get(i);
    }

    public final int getItemCount() {
        ArrayList list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public final void syncViews() {
        // Unlike in getItem, items must be non-null here. With 2 items and 5 views, removeViews(3)
        // runs; with 5 items and 3 views, two views are added.
        int size = this.items.size();
        int size2 = this.tabViews.size();
        if (size2 > size) {
            removeViews(size2 - size);
        } else if (size2 < size) {
            for (int i = 0; i < size - size2; i++) {
                Pools.SimplePool simplePool = this.recycler;
                View view;
                if (simplePool != null) {
                    view = (View) simplePool.acquire();
                } else {
                    view = null;
                }
                if (view == null) {
                    view = new QMUITabView(this.container.getContext());
                }
                this.container.addView(view);
                this.tabViews.add(view);
            }
        }
        // Every view is rebound on each call, not just the new ones.
        for (int i2 = 0; i2 < size; i2++) {
            View view = (View) this.tabViews.get(i2);
            oh0ToTabInfoBinding:
            {
                // Assumes this subclass implements the tab callback, each item is a TabInfo, and
                // each view is a QMUITabView. Otherwise the casts throw.
                // The minified tab.a_2 is qmui 2.0.1's QMUITabView.Callback and TabInfo its QMUITab.
                QMUITabView.Callback tabCallback = (QMUITabView.Callback) this;
                QMUITab tabInfo = (QMUITab) this.items.get(i2);
                QMUITabView qMUITabView = (QMUITabView) view;
                qMUITabView.bind(tabInfo);
                qMUITabView.setCallback(tabCallback);
            }
        }
        this.container.invalidate();
        this.container.requestLayout();
    }

    public final void removeViews(int i) {
        int i2;
        int size = this.tabViews.size();
        // size and i2 both step down each pass: with 5 views and i = 3, indices 4, 3 and 2 go,
        // leaving 2. The loop also stops once the list is empty.
        for (i2 = size; i2 > 0; i2 = size) {
            if (i <= 0) {
                return;
            }
            size = i2 - 1;
            View view = (View) this.tabViews.remove(size);
            if (this.recycler == null) {
                this.recycler = new Pools.SimplePool(12);
            }
            Object tag = view.getTag(R.id.qmui_view_can_not_cache_tag);
            boolean z = true;
            // Only a tag of true keeps a view out of the pool.
            if (tag == null || !((Boolean) tag).booleanValue()) {
                z = false;
            }
            if (!z) {
                try {
                    // release returns false when the pool is full and throws if the view is
                    // already pooled; either way the view is simply not kept.
                    this.recycler.release(view);
                } catch (Exception e) {
                }
            }
            this.container.removeView(view);
            i--;
        }
    }
}
