/*
 * Turns accelerometer events into shake input for an SWPlayer. Each reading is truncated to whole
 * units and compared with the previous event's reading, and it is forwarded through the player's
 * data source when the change is large enough, often enough.
 */
package com.brivitor.device.helper.sensor;

import android.hardware.SensorEvent;

import com.brivitor.libcommon.commonutil.Rlog;
import com.shouzhiyun.play.SWPlayer;

public class AccelerometerController implements SensorController {
    private final double threshold = 1.4;
    private final int requiredCount = 1;

    private int shakeCount;
    private int lastX, lastY, lastZ;

    private SWPlayer player;

    public AccelerometerController(SWPlayer player) {
        this.player = player;
    }

    @Override
    public void onSensorEvent(SensorEvent event) {
        if (player == null) {
            return;
        }
        float[] values = event.values;
        try {
            if (player.getDataSource() == null
                    || values.length < 3) {
                return;
            }


            int x = (int) values[0];
            int y = (int) values[1];
            int z = (int) values[2];
            // The last reading is updated on every event, so each delta is measured against the
            // immediately previous event.
            int deltaX = Math.abs(lastX - x);
            int deltaY = Math.abs(lastY - y);
            int deltaZ = Math.abs(lastZ - z);
            lastX = x;
            lastY = y;
            lastZ = z;
            // 三维坐标中的向量值（一个点到另外一个点的距离）,两点之间三维距离
            double magnitudeDiff = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ));
            // 大于设定的阈值可以进行摇动了
            if (magnitudeDiff > threshold) {
                // With requiredCount at 1, the first qualifying event only arms the counter; the
                // second sends the current reading and resets the counter.
                if (shakeCount < requiredCount) {
                    shakeCount++;
                } else {
                    Rlog.d("sendInputAccelerometer", "x = " + x + ",y = " + y + ",z = " + z);
                    if (player != null && player.getDataSource() != null) {
                        player.getDataSource().sendInputAccelerometer(x, y, z);
                    }
                    shakeCount = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void reset() {
        lastX = 0;
        lastY = 0;
        lastZ = 0;
        shakeCount = 0;
    }
}
