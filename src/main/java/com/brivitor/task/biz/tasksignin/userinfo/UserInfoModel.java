/*
 * Fetches the current user's profile for UserInfoPresenter, using the session id, user id and
 * access token from stored preferences. Only a successful reply reaches the presenter, and only
 * while the presenter exists and its host is alive.
 */
package com.brivitor.task.biz.tasksignin.userinfo;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class UserInfoModel extends BaseActBizModel<UserInfoPresenter> {

    /**
     * Without a context it returns silently and the presenter keeps its current value.
     */
    public void fetchUserInfo() {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(DataManager.instance().getUserInfo(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver<UserInfo>("findUserInfo", UserInfo.class) {
                    @Override
                    protected void onErrorCode(String errorMsg) {}

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        onUserInfo(userInfo);
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {}

                    protected void onUserInfo(UserInfo userInfo) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onUserInfoLoaded(userInfo);
                        }
                    }
                }));
    }
}
