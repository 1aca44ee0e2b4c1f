/*
 * Per-handler hook that SensorHelper feeds sensor events to and resets on registration.
 */
package com.brivitor.device.helper.sensor;

import android.hardware.SensorEvent;

public interface SensorController {
    void onSensorEvent(SensorEvent event);

    void reset();
}
