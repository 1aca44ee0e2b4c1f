/*
 * Sends a renewal request for one pad and routes the JSON reply to PadRenewalPresenter. The stored
 * session id and user id go with the pad id to DataManager.renewalPad. Success, network failure
 * and server error codes each reach their own presenter method, along with the same padId.
 */
package com.brivitor.device.biz.renewal;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

public class PadRenewalBizModel extends BaseFragBizModel<PadRenewalPresenter> {


    public void renewPad(final String padId) {
        // Without a context no credentials can be read, so no request is made and no callback
        // fires.
        if (mContext == null) return;
        String sessionId = ((String) CCSPUtil.get(mContext, "session_id", ""));
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        DataManager instance = DataManager.instance();
        BaseJSONObserver jsonObserver = new BaseJSONObserver("renewalPad") {
            @Override
            public void onSuccess(JSONObject object) {
                // Replies are dropped once the presenter is gone or its host is no longer alive.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onRenewSuccess(object, padId);
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onRenewFail(errorBean, padId);
                }
            }

            @Override
            public void onErrorCode(JSONObject errorObject) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onRenewErrorCode(errorObject, padId);

                }
            }
        };
        // Unlike the pad update call, the user id here is passed as an int, not a string.
        addSubscribe(instance.renewalPad(userId, sessionId, padId).subscribeWith(jsonObserver));

    }


}
