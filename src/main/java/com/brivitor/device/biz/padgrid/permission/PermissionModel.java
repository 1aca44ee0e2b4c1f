/*
 * Fetches the user's per-function permission switches and hands the list to PermissionPresenter,
 * which stores it in preferences.
 */
package com.brivitor.device.biz.padgrid.permission;

import android.text.TextUtils;

import com.brivitor.basic.bean.ManagePadPermissionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

import java.util.List;

public class PermissionModel extends BaseFragBizModel<PermissionPresenter> {

    public void fetchPermissions() {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        // The request is skipped when any credential is missing: a userId of 0, or an empty token
        // or session, which are the preference defaults.
        if (userId == 0 || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        // The user id is sent as a string; for example, 42 becomes "42".
        addSubscribe(DataManager.instance().cloudFuncPermSwitch(userId + "", accessToken, sessionId)
                .subscribeWith(new ListObserver<ManagePadPermissionBean>("cloudFuncPermSwitch", ManagePadPermissionBean.class) {
                    @Override
                    protected void onSuccess(List<ManagePadPermissionBean> data) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.savePermissions(data);
                        }
                    }

                    // The error-code and login-out callbacks are empty, so nothing is stored and
                    // any previously saved switches stay as they were.
                    @Override
                    protected void onErrorCode(String msg) {

                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }
                }));
    }
}
