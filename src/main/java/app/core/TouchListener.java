/*
 * Receives each MotionEvent through update; implementations decide the reaction.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchListener {
    void update(MotionEvent event);
}
