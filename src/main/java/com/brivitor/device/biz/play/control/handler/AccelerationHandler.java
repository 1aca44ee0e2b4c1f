/*
 * Turns remote accelerometer notices into local sensor forwarding, gated by three stored settings:
 * a global permission string, a per-user switch and a per-user-per-device switch. loadSettings
 * must run first; it reads all three and starts the sensor helper when every one allows it.
 */
package com.brivitor.device.biz.play.control.handler;

import android.content.Context;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.biz.play.control.ControlPresenter;
import com.brivitor.device.helper.sensor.AccelerometerController;
import com.brivitor.device.helper.sensor.SensorHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;

public class AccelerationHandler extends BasePlayerHandler {
    private String permissionValue = "0";
    /**
     * The per-user switch defaults to 0, while the per-device key appends the device code to the
     * same prefix and defaults to 1.
     */
    private int userInduction;
    private int padInduction;

    public AccelerationHandler(SwPlayFragment fragment, ControlPresenter connectionController) {
        super(fragment, connectionController);
    }

    public void loadSettings(Context context) {
        permissionValue = (String) CCSPUtil.get(context, "permission_pad_focus_induction", "0");
        userInduction = (int) CCSPUtil.get(context, "focus_induction" + fragment.dataHolder().userId, 0);
        padInduction = (int) CCSPUtil.get(context, "focus_induction" + fragment.dataHolder().userId + fragment.dataHolder().mPadCode, 1);
        if (userInduction == 1 && padInduction == 1 && "1".equals(permissionValue)) {
            SensorHelper.getInstance().start(fragment.getActivity());
        }
    }

    public void onAccelerationChanged(int state) {
        Rlog.d("Acceleration", "加速度通知状态:" + state);
        // State 1 registers an accelerometer controller for the current player under its class
        // name, but only when all three settings allow it. State 0 removes that controller, and
        // other states are ignored.
        if (state == 1) {
            if (userInduction == 1 && padInduction == 1 && "1".equals(permissionValue)) {
                SensorHelper.getInstance().addController(AccelerometerController.class.getName(), new AccelerometerController(player));
            }
        } else if (state == 0) {
            SensorHelper.getInstance().removeController(AccelerometerController.class.getName());
        }
    }
}
