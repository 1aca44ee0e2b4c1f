/*
 * Opens the pad detail screen for a tapped pad, but only if the pad passes a chain of guard
 * checks; any failed check returns silently.
 */
package com.brivitor.device.biz.padgrid.action;

import android.text.TextUtils;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.activity.PadNewInfoActivity;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.helper.PadCallback;

public class PadInfoPresenter extends BaseHandler {

    public PadInfoPresenter(PadCallback target) {
        super(target);
    }

    @Override
    public void handlePad(PadBean pad) {
        if (fragment == null) {
            return;
        }

        if (pad == null) {
            return;
        }

        if (1 == pad.getMaintStatus()) {
            return;
        }

        if (pad.getPadStatus() == 0) {
            return;
        }

        //Pad是否启用
        if (!TextUtils.equals(pad.getEnableStatus(), "1")) {
            return;
        }

        // Launches only when getIsFack is not 1 and the mount status is null or 2. For example, a
        // pad with mount status 1 opens nothing.
        if (pad.getIsFack() != 1
                && (pad.getMountStatus() == null || pad.getMountStatus() == 2)) {
            fragment.launchActivity(PadNewInfoActivity.getStartIntent(context, pad));
        }
    }
}
