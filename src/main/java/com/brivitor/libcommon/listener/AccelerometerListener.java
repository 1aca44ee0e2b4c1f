package com.brivitor.libcommon.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches how the phone is held while the play screen keeps one orientation, and reports the
 * clockwise rotation (0, 90, 180, 270 degrees) that makes popups read upright: 0 upright, 90 when
 * the phone lies on its left side, 180 upside down, 270 on its right side. Callbacks hear only
 * changes.
 */
public class AccelerometerListener implements SensorEventListener {

    /** Gravity share (m/s^2) one axis must have before a side counts as down. */
    private static final float THRESHOLD = 6.0f;

    public interface ScreenChangedCallBack {
        void directionChangedCallBack(int direction);
    }

    private static AccelerometerListener instance;

    private final List<ScreenChangedCallBack> callBacks = new ArrayList<>();
    private SensorManager sensorManager;
    private int direction = 0;

    private AccelerometerListener() {
    }

    /**
     * One shared listener per process; start and stop act on it for every caller.
     */
    public static synchronized AccelerometerListener newInstance() {
        if (instance == null) {
            instance = new AccelerometerListener();
        }
        return instance;
    }

    public void start(Context context) {
        // A second start while registered does nothing; stop must run before another start takes
        // effect.
        if (sensorManager != null) {
            return;
        }
        SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return;
        }
        // No accelerometer: nothing is registered and no callback ever fires.
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        sensorManager = manager;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public synchronized void addScreenChangedCallBack(ScreenChangedCallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public synchronized void removeScreenChangedCallBack(ScreenChangedCallBack callBack) {
        callBacks.remove(callBack);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int newDirection;
        // The axis with more gravity decides; a tie goes to y. With gravity at 9.81 m/s^2, 6.0
        // means a tilt of about 38 degrees from flat.
        if (Math.abs(y) >= Math.abs(x)) {
            if (y > THRESHOLD) {
                newDirection = 0;
            } else if (y < -THRESHOLD) {
                newDirection = 180;
            } else {
                // Phone lying near flat: no side is down, so the last direction stands.
                return;
            }
        } else {
            if (x > THRESHOLD) {
                newDirection = 90;
            } else if (x < -THRESHOLD) {
                newDirection = 270;
            } else {
                return;
            }
        }
        // Starts at 0, so a first upright reading reports nothing.
        if (newDirection == direction) {
            return;
        }
        direction = newDirection;
        // Callbacks run on a copy and outside the lock, so a callback may add or remove callbacks
        // without a ConcurrentModificationException.
        List<ScreenChangedCallBack> copy;
        synchronized (this) {
            copy = new ArrayList<>(callBacks);
        }
        for (ScreenChangedCallBack callBack : copy) {
            callBack.directionChangedCallBack(newDirection);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
