/*
 * Once its looper is ready, registers the owner's listener for an accelerometer and a gyroscope,
 * delivering events on this thread at rate owner.state.
 */
package app.core;

import android.hardware.Sensor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class SensorThread extends HandlerThread {
    public final SensorHub owner;

    @Override
    public final void onLooperPrepared() {
        Sensor candidate;
        Sensor gyroscope;
        Handler handler;
        // Ties sensor callbacks to this thread's looper rather than the main thread.
        handler = new Handler(Looper.myLooper());
        candidate = owner.sensorManager.getDefaultSensor(1);
        owner.sensorManager.registerListener(owner.listener, candidate, owner.state, handler);
        // HTC devices skip the uncalibrated gyroscope and use the regular one
        if (Build.MANUFACTURER.equals("HTC")) {
            gyroscope = null;
        } else {
            gyroscope = owner.sensorManager.getDefaultSensor(16);
        }
        // Type 4, the calibrated gyroscope, serves HTC devices or any device lacking uncalibrated
        // type 16.
        if (gyroscope == null) {
            gyroscope = owner.sensorManager.getDefaultSensor(4);
        }
        owner.sensorManager.registerListener(owner.listener, gyroscope, owner.state, handler);
    } public SensorThread(SensorHub owner) { super("sensor"); this.owner = owner; }
}
