/*
 * Asks the server whether iOS pad purchase is offered for the signed-in user and records the
 * answer in GlobalDataHolder. Session details come from shared preferences. A success sets the
 * flag to true, while an error code or a failed request sets it to false.
 */
package com.brivitor.business.biz.iospurchase;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class IosPurchaseModel extends BaseActBizModel<IosPurchasePresenter> {
    public void checkIosPurchaseEnabled() {
        // Without a context the preferences cannot be read, so the flag keeps its previous value.
        if (mContext == null) {
            return;
        }
        // Missing preferences fall back to user 0 and to empty session and token strings, and
        // these values are still sent.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().iosPurchaseEntryConfig(sessionId, userId, accessToken).subscribeWith(new BaseJSONObserver("iosSupport") {
            @Override
            protected void onSuccess(JSONObject data) {
                GlobalDataHolder.instance().setIosPadPurchaseEnabled(true);
            }

            @Override
            protected void onErrorCode(JSONObject error) {
                GlobalDataHolder.instance().setIosPadPurchaseEnabled(false);
            }

            @Override
            protected void onFail(ErrorBean error) {
                GlobalDataHolder.instance().setIosPadPurchaseEnabled(false);
            }
        }));
    }
}
