/*
 * Process-wide singleton that registers itself for the default accelerometer and passes each event
 * to named SensorController instances. Controllers can be added or removed by name at any time.
 * start() and stop() control only the sensor registration, and safeStart() runs stop() before
 * start() so a restart first unregisters the listener.
 */
package com.brivitor.device.helper.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.brivitor.libcommon.commonutil.Rlog;

import java.util.HashMap;
import java.util.Map;

public class SensorHelper implements SensorEventListener {
    private Map<String, SensorController> controllers = new HashMap<>();
    private SensorManager sensorManager;
    private Sensor sensor;

    private static SensorHelper instance;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static SensorHelper getInstance() {
        if (instance == null) {
            instance = new SensorHelper();
        }
        return instance;
    }

    private SensorHelper() {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Reads three values, which accelerometer events provide.
        Rlog.d("SensorHelper", "x=" + event.values[0] + ",y=" + event.values[1] + ",z=" + event.values[2]);

        if (controllers != null && controllers.size() > 0) {
            Rlog.d("SensorHelper", "controller size=" + controllers.size());
            // Every controller gets the same event, in HashMap iteration order, which is
            // unspecified.
            for (Map.Entry<String, SensorController> entry : controllers.entrySet()) {
                SensorController controller = entry.getValue();
                if (controller != null) {
                    controller.onSensorEvent(event);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    public void addController(@NonNull String name, SensorController controller) {
        if (TextUtils.isEmpty(name)) {
            Log.e("SensorHelper", "addController: name 参数不能为空");
            return;
        }
        // A name already present is replaced, and the controller is reset so its first delta isn't
        // measured against stale readings.
        if (controller != null && controllers != null) {
            controllers.put(name, controller);
            controller.reset();
        }
    }

    public void removeController(@NonNull String name) {
        if (TextUtils.isEmpty(name)) {
            Log.e("SensorHelper", "removeController: name 参数不能为空");
            return;
        }
        if (controllers != null) {
            controllers.remove(name);
        }
    }

    public void safeStart(Context context) {
        Rlog.d("SensorHelper", "safeStart");
        stop();
        start(context);
    }

    public void start(Context context) {
        Rlog.d("SensorHelper", "start");
        if (controllers == null) {
            controllers = new HashMap<>();
        }
        if (context != null) {
            // With a null context, a manager kept from an earlier start() is reused; after stop()
            // it is null and nothing registers.
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// 得到加速度传感器
        }
        if (sensor != null) {
            assert sensorManager != null;
            // SENSOR_DELAY_NORMAL sets the event delivery rate requested from the system.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        Rlog.d("SensorHelper", "stop");
        if (sensorManager != null) {
            // Dropping both references makes a second stop() a no-op.
            sensorManager.unregisterListener(this, sensor);
            sensorManager = null;
            sensor = null;
        }
    }

    public void destroy() {
        Rlog.d("SensorHelper", "destroy");
        if (controllers != null) {
            // Controllers are only detached here; the sensor stays registered until stop().
            controllers.clear();
        }
    }
}
