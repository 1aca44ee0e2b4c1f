/*
 * Fetches the stored user's profile and reports it to SettingsActivity through one of three
 * callbacks: success with the UserInfo, failure with the error text, or logout with its message.
 * Session, token and user id are read from CCSPUtil on every call, and nothing happens while no
 * context is attached.
 */
package com.brivitor.common.presenter;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.common.activity.SettingsActivity;
import com.brivitor.common.presenter.BaseSettingsPresenter;

public class SettingsPresenter extends BaseSettingsPresenter {

    @Override
    public void loadUserInfo() {
        if (mContext == null) {
            return;
        }

        // Both values are converted with toString and default to empty strings; userId defaults to
        // 0 when nothing is stored.
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // No check for empty credentials is made here, so the request goes out even with the
        // defaults.
        addSubscribe(DataManager.instance().getUserInfo(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver<UserInfo>("findUserInfo", UserInfo.class) {

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        showUserInfo(userInfo);
                    }

                    @Override
                    protected void onLoginOut(String s) {
                        if (mView != null) {
                            ((SettingsActivity) mView).getUserInfoLoginOut(s);
                        }
                    }

                    // Called from onSuccess; like the other callbacks, it skips the view when
                    // mView is null.
                    protected void showUserInfo(UserInfo outputBean) {
                        if (mView != null) {
                            ((SettingsActivity) mView).getUserInfoSuccess(outputBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String s) {
                        if (mView != null) {
                            ((SettingsActivity) mView).getUserInfoFail(s);
                        }
                    }

                }));
    }
}
