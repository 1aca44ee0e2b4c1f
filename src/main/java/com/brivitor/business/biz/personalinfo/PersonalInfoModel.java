/*
 * Fetches the signed-in user's profile for the personal info screen. It reads the stored user id,
 * access token and session id, requests the profile through DataManager, and passes a successful
 * result to PersonalInfoPresenter.saveUserInfo while the presenter's host is still alive.
 */
package com.brivitor.business.biz.personalinfo;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PersonalInfoModel extends BaseFragBizModel<PersonalInfoPresenter> {
    /**
     * Does nothing when no context is attached, since the stored credentials cannot be read
     * without it.
     */
    public void loadUserInfo() {
        if (mContext == null) {
            return;
        }
        int paramUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        Rlog.d("findUserInfo", "findUserInfo");
        addSubscribe(DataManager.instance().getUserInfo(paramUserId, token, sessionId)
                .subscribeWith(new ObjectObserver<UserInfo>("findUserInfo", UserInfo.class) {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        handleUserInfo(info);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // Server error messages are only toasted and the presenter is not told, so
                        // the screen keeps its current values.
                        ToastHelper.show(msg);
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    protected void handleUserInfo(UserInfo userinfo) {
                        // The fragment may have been destroyed while the request was in flight.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.saveUserInfo(userinfo);
                        }
                    }
                }));
    }
}
