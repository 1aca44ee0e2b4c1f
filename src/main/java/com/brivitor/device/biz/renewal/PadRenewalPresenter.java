/*
 * Starts pad renewals through PadRenewalBizModel and shows the outcome to the user. Only a
 * successful renewal reloads the device data in PadListFragment.
 */
package com.brivitor.device.biz.renewal;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.view.impl.PadListFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadRenewalPresenter extends BaseFragBizPresenter {
    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected PadRenewalBizModel createBizModel() {
        return new PadRenewalBizModel();
    }

    public void renewPad(String padId) {
        ((PadRenewalBizModel) mModel).renewPad(padId);
    }

    public void onRenewSuccess(JSONObject object, String padId) {
        // The server's resultInfo text is always shown. Only resultCode "0" triggers the reload,
        // with getDeviceData(false).
        ToastHelper.show(object.getString("resultInfo"));
        if ("0".equals(object.getString("resultCode"))) {
            ((PadListFragment) mHostFragment).getDeviceData(false);
        }
    }


    public void onRenewFail(ErrorBean errorBean, String padId) {
        // The error details and padId are ignored, and a fixed network-failure message is shown.
        ToastHelper.show("网络请求失败，请检查网络");
    }


    public void onRenewErrorCode(JSONObject errorObject, String padId) {
        ToastHelper.show(errorObject.getString("resultInfo"));
    }
}
