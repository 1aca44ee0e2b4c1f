/*
 * Presenter that forwards a default pad selection to the device component whenever the host
 * activity receives a new intent. It reads the "defaultPadCode" extra and sends it as the
 * "call_selected_device" purpose on the "pad_fragment" action.
 */
package com.brivitor.business.biz.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class DefaultPadPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectDefaultPad(intent);
    }

    private void selectDefaultPad(Intent intent) {
        // Returns early when the activity is not alive, so the component is never called for a
        // finished host.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) return;

        String padCode = intent.getStringExtra("defaultPadCode");
        // A missing or empty extra becomes "", so the component always receives a non-null code.
        if(TextUtils.isEmpty(padCode)){
            padCode = "";
        }

        CC.obtainBuilder("DeviceComponent")
                .setActionName("pad_fragment")
                .setContext((Context) mHostActivity)
                .addParam("purpose_name", "call_selected_device")
                .addParam("defaultPadCode", padCode)
                .build().call();

    }

}
