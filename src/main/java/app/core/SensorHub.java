/*
 * Holds the state for sharing one SensorManager among several sensor event listeners: the listener
 * list, a dispatcher, a looper, a state value and a registered flag.
 */
package app.core;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;

import java.util.ArrayList;

public final class SensorHub implements SensorProvider {

    public   final ArrayList<SensorEventListener> sensorListeners = new ArrayList<>();
    public   SensorDispatcher listener;
    public   int state;
    public   Looper looper;

    public   SensorManager sensorManager;
    public   boolean registered;
    public static final   int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public SensorHub(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        // Starts with state 1; the other fields keep their default values.
        this.state = 1;
    }
}
