/*
 * Fetches the stored user's profile and passes the result to the view. requestUserInfo reads the
 * session id, access token and user id from CCSPUtil and subscribes an ObjectObserver that parses
 * the reply into UserInfo. The Disposable is registered with addSubscribe. Success, logout and
 * other server errors each reach a separate view method.
 */
package com.brivitor.user.presenter.impl;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.user.presenter.UserInfoContract;

import io.reactivex.disposables.Disposable;

public class UserInfoPresenter extends UserInfoContract.UserInfoPresenter {
    @Override
    public void requestUserInfo() {
        if (mContext == null) {
            return;
        }
        // Uses toString() instead of a cast, so any stored type becomes its string form, and a
        // missing key gives "".
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The argument order is user id, access token, session id, unlike the session-first calls
        // in the other presenters here.
        Disposable disposable = DataManager.instance().getUserInfo(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver<UserInfo>("findUserInfo", UserInfo.class) {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        handleUserInfo(info);
                    }

                    protected void handleUserInfo(UserInfo info) {
                        if (mView != null) {
                            mView.getUserInfoSuccess(info);
                        }
                    }

                    // A logout reply goes to its own view method, kept apart from other error
                    // codes.
                    @Override
                    protected void onLoginOut(String errorMsg) {
                        if (mView != null) {
                            mView.getUserInfoLoginOut(errorMsg);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            mView.getUserInfoFail(errorMsg);
                        }
                    }
                });
        addSubscribe(disposable);
    }
}
