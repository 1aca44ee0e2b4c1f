/*
 * Loads the current user's permission switch list from the server and passes it to the
 * ManagePadPermissionActivity view, or passes along the server's error text. Credentials are read
 * from CCSPUtil storage on each call.
 */
package com.brivitor.common.presenter;

import android.text.TextUtils;

import com.brivitor.basic.bean.ManagePadPermissionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.common.activity.ManagePadPermissionActivity;
import com.brivitor.common.presenter.BaseManagePadPermissionPresenter;

import java.util.List;

public class ManagePadPermissionPresenter extends BaseManagePadPermissionPresenter {
    @Override
    public void queryPermissionSwitch() {
        // userId is read as an int with a default of 0; token and session default to empty strings
        // and are converted with toString.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "")
                .toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "")
                .toString();
        // Any missing credential ends the call silently: no request is made and the view receives
        // no callback.
        if (userId == 0 || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        addSubscribe(DataManager.instance().cloudFuncPermSwitch(String.valueOf(userId), accessToken, sessionId)
                .subscribeWith(new ListObserver<ManagePadPermissionBean>("cloudFuncPermSwitch", ManagePadPermissionBean.class) {
                    @Override
                    protected void onSuccess(List<ManagePadPermissionBean> bean) {
                        // mView can be null if the view is gone by the time the response arrives,
                        // so each callback checks before casting to the activity.
                        if (mView != null) {
                            ((ManagePadPermissionActivity) mView).showPermissions(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String s) {
                        if (mView != null) {
                            ((ManagePadPermissionActivity) mView).showError(s);
                        }
                    }

                    // A logout result is not forwarded to the view.
                    @Override
                    protected void onLoginOut(String s) {

                    }
                }));
    }
}
