/*
 * Resolves the ControlBean that applies to a pad or a cloud game by matching control codes, and
 * returns null whenever an input is missing or nothing matches.
 */
package com.brivitor.device.biz.play;

import android.text.TextUtils;

import com.brivitor.basic.bean.CloudGameBean;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;

public class PadControlHelper {

    /**
     * Works in two steps: the first pad with a matching pad code supplies its control code, then
     * the first control in the device's list with that code is returned. A matched pad whose
     * control code is empty gives null.
     */
    public static ControlBean findControlForPad(DeviceBean deviceBean, String padCode) {
        if (deviceBean == null
                || deviceBean.getControlList() == null
                || deviceBean.getPadList() == null
                || TextUtils.isEmpty(padCode)) {
            return null;
        }
        String controlCode = null;
        for (PadBean padBean : deviceBean.getPadList()) {
            if (padCode.equals(padBean.getPadCode())) {
                controlCode = padBean.getControlCode();
                break;
            }
        }
        if (controlCode == null || controlCode.length() == 0) {
            return null;
        }
        for (ControlBean controlBean : deviceBean.getControlList()) {
            if (controlCode.equals(controlBean.getControlCode())) {
                return controlBean;
            }
        }
        return null;
    }

    /**
     * Looks up the game's own control code in the game's own control list; the first match wins.
     */
    public static ControlBean findControlForGame(CloudGameBean bean) {
        if (bean == null) {
            return null;
        }
        if (TextUtils.isEmpty(bean.getControlCode())) {
            return null;
        }
        if (bean.getControlList() == null || bean.getControlList().size() == 0) {
            return null;
        }
        for (ControlBean controlBean : bean.getControlList()) {
            if(bean.getControlCode().equals(controlBean.getControlCode())){
                return controlBean;
            }
        }
        return null;
    }

}
