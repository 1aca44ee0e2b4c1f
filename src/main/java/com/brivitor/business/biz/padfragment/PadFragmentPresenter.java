/*
 * Shows or hides the device management pad through a component call to "DeviceComponent".
 * togglePadFragment picks the visibility to send from padVisible, and it does nothing once the
 * host activity is gone. The two pad-state callbacks have empty bodies.
 */
package com.brivitor.business.biz.padfragment;

import android.view.View;

import com.billy.cc.core.component.CC;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.activity.MainActivity;

public class PadFragmentPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    /**
     * togglePadFragment reads this to choose which way to switch; it starts as false.
     */
    private boolean padVisible = false;

    public void onPadStateUpdated(boolean packMode, String state, boolean padVisible, boolean forceInsertPad) {
    }

    public void onPadStateChanged(boolean show) {
    }

    @Deprecated
    public void togglePadFragment() {

        // A finished host activity gets no component call.
        if (!isHostSurvival()) return;
        // Both calls send the same action and purpose. Only "visible" differs: View.GONE when the
        // pad is showing, and View.VISIBLE when it is not.
        if (padVisible) {
            // 如果正在展示,需要隐藏
            CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "show_manage_pad")
                    .addParam("visible", View.GONE)
                    .build()
                    .call();
        } else {
            // 如果不是正在展示,需要展示
            CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "show_manage_pad")
                    .addParam("visible", View.VISIBLE)
                    .build()
                    .call();
        }
    }
}
