/*
 * Cancels a grant for one padId. It reads the stored session id and user id, sends the cancel
 * request through DataManager and registers the subscription with addSubscribe. The reply goes to
 * the attached AddOrderView: success to onLoadSuccess, the failure message to cancelGrant, and
 * error-code JSON to onSubmitSuccess. Without a context no request is made.
 */
package com.brivitor.transaction.add.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.transaction.add.presenter2.GrantCancelPresenter;

public class GrantCancelPresenterImpl extends GrantCancelPresenter {
    @Override
    public void cancelGrant(String padId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().cancelGrant(sessionId, userId, padId)
                .subscribeWith(new BaseJSONObserver("cancelGrant") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onLoadSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // A failure reaches the view through its cancelGrant method, which
                            // receives only the error message string.
                            mView.cancelGrant(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onSubmitSuccess(object);
                        }
                    }
                }));
    }
}
