package com.brivitor.business.biz.padfragment;

import android.view.View;

import com.billy.cc.core.component.CC;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.activity.MainActivity;

public class PadFragmentPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    private boolean padVisible = false;

    /**
     * Empty on purpose; callers can invoke these without effect.
     */
    public void onPadStateUpdated(boolean packMode, String state, boolean padVisible, boolean forceInsertPad) {
    }

    public void onPadStateChanged(boolean show) {
    }

    @Deprecated
    public void togglePadFragment() {

        if (!isHostSurvival()) return;
        // padVisible is never changed in this class, so as shown this branch is never taken and
        // the fragment is only shown.
        if (padVisible) {
            // 如果正在展示,需要隐藏
            CC.a("DeviceComponent")
                    .a("pad_fragment")
                    .a(mHostActivity)
                    .a("purpose_name", "show_manage_pad")
                    .a("visible", View.GONE)
                    .d()
                    .t();
        } else {
            // 如果不是正在展示,需要展示
            CC.a("DeviceComponent")
                    .a("pad_fragment")
                    .a(mHostActivity)
                    .a("purpose_name", "show_manage_pad")
                    .a("visible", View.VISIBLE)
                    .d()
                    .t();
        }
    }
}
