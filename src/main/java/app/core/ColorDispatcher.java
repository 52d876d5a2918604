/*
 * Keeps the most recent color and pushes each new color, with the theme-dark and full-screen
 * flags, to listeners in the order they subscribed. getColor returns the last dispatched value, or
 * 0 before any dispatch.
 */
package app.core;

import java.util.ArrayList;

public final class ColorDispatcher implements ColorProvider {
    public ArrayList<StateListener> listeners;
    public int color;

    public ColorDispatcher() {
        listeners = new ArrayList<>();
    }

    /**
     * Stores the color and passes it to every subscribed listener.
     */
    public final void dispatchColor(int color, boolean isThemeDark, boolean isFullScreen) {
        this.color = color;

        for (StateListener listener : listeners) {
            listener.onStateChanged(color, isThemeDark, isFullScreen);
        }
    }

    @Override
    public final int getColor() {
        return color;
    }

    @Override
    public final void subscribe(StateListener listener) {
        // Null is ignored. A listener added twice is notified twice, and each unsubscribe removes
        // one occurrence.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public final void unsubscribe(StateListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }
}
