/*
 * Limits motion events to a listener by wall-clock time. Example: of events at 100, 110 and 117
 * ms, the first is forwarded, 110 is dropped (10 ms gap) and 117 is forwarded (17 ms gap).
 */
package app.core;

import android.view.MotionEvent;

public final class TouchThrottle {

    public MotionUpdateListener listener;

    public long lastEventTime = 0L;

    public TouchThrottle(MotionUpdateListener listener) {
        this.listener = listener;
    }

    public void dispatchEvent(MotionEvent motionEvent) {
        if (listener == null) {
            return;
        }
        long currTime = System.currentTimeMillis();
        // Forward at most one event per 16 ms
        if (currTime - lastEventTime <= 16) {
            return;
        }
        lastEventTime = currTime;

        listener.update(motionEvent);
    }
}
