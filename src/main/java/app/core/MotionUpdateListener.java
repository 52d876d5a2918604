package app.core;

import android.view.MotionEvent;

/** Receives the touch events TouchThrottle lets through. */
public interface MotionUpdateListener {
    void update(MotionEvent motionEvent);
}
