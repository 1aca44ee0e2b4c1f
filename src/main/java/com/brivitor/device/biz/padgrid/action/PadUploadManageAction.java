/*
 * Opens the upload-management activity for a pad, started through the fragment. The pad must first
 * pass the same state gate used by the reboot and reset actions.
 */
package com.brivitor.device.biz.padgrid.action;

import android.text.TextUtils;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.activity.UploadManageActivity;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.helper.PadCallback;

public class PadUploadManageAction extends BaseHandler {

    public PadUploadManageAction(PadCallback padCallback) {
        super(padCallback);
    }

    @Override
    public void handlePad(PadBean bean) {
        if (null == bean) {
            return;
        }
        if (1 == bean.getMaintStatus()) {
            return;
        }
        if (bean.getPadStatus() == 0) {
            return;
        }
        if(!TextUtils.equals( bean.getEnableStatus(),"1")){
            return;
        }
        if (bean.getIsFack() == 1) {
            return;
        }
        // Only a null or 2 mount status proceeds; for example, a mount status of 1 returns without
        // launching.
        if (bean.getMountStatus() == null || bean.getMountStatus() == 2) {
            if(fragment != null){
                // The intent is built from the whole bean, so the activity receives the pad as it
                // was when tapped.
                fragment.launchActivity(UploadManageActivity.getStartIntent(context,bean));
            }
        }
    }
}
