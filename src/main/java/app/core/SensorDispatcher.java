/*
 * Fans each sensor callback out to every listener in the owning SensorHub's list. A single
 * registration can then serve many listeners.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorDispatcher implements SensorEventListener {
    public final SensorHub owner;

    public SensorDispatcher(SensorHub owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The list's own monitor is held while iterating, so code that changes the list under the
        // same lock waits until the loop ends. Listeners run while the lock is held.
        synchronized (this.owner.sensorListeners) {
            for (SensorEventListener listener : this.owner.sensorListeners) {
                listener.onSensorChanged(sensorEvent);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        synchronized (this.owner.sensorListeners) {
            for (SensorEventListener listener : this.owner.sensorListeners) {
                listener.onAccuracyChanged(sensor, i);
            }
        }
    }
}
