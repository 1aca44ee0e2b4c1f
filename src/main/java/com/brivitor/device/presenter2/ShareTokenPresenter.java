/*
 * Creates and cancels share tokens for a program and reports the outcome to a
 * WeChatShareProgramActivity view. Each method returns early when mContext is null. Otherwise it
 * reads the user id, access token and session id from CCSPUtil and subscribes an ObjectObserver
 * through addSubscribe. Results pass through small helper methods on the observer, which check
 * mView for null before casting it to the activity.
 */
package com.brivitor.device.presenter2;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.activity.WeChatShareProgramActivity;
import com.brivitor.device.bean.ShareTokenBean;
import com.brivitor.device.presenter.WeChatSharePresenter;

public class ShareTokenPresenter extends WeChatSharePresenter {
    @Override
    public void createShareProgram(String programId) {
        if (mContext == null) {
            return;
        }
        // The share calls take the stored values in the order user id, token, session id, which
        // differs from the order the other presenters here use.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance()
                .getShareToken(userId, token, sessionId, programId)
                .subscribeWith(new ObjectObserver("getShareToken",ShareTokenBean.class) {
            @Override
            protected void onSuccess(Object data) {
                handleShareToken((ShareTokenBean) data);
            }

            @Override
            protected void onErrorCode(String error) {

            }

            protected void handleShareToken(ShareTokenBean shareTokenBean) {
                if (mView != null) {
                    ((WeChatShareProgramActivity) mView).getShareTokenSuccess(shareTokenBean);
                }
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                if (mView != null) {
                    //用-9999标记登录失效错误
                    ((WeChatShareProgramActivity) mView).getShareTokenFail(-9999, errorMsg);
                }
            }

            @Override
            protected void onErrorCode(int code, String error) {
                if (mView != null) {
                    ((WeChatShareProgramActivity) mView).getShareTokenFail(code, error);
                }
            }
        }));
    }

    @Override
    public void deleteShareProgram(String tokenId) {
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().cancelShareToken(userId, token
                , sessionId, tokenId)
                .subscribeWith(new ObjectObserver("cancelShareToken") {
            @Override
            protected void onSuccess(Object data) {
                handleCancelToken((String) data);
            }

            @Override
            protected void onErrorCode(String error) {
                if (mView != null) {
                    ((WeChatShareProgramActivity) mView).getCancelTokenFail(error);
                }
            }

            @Override
            protected void onLoginOut(String errorMsg) {

            }

            protected void handleCancelToken(String result) {
                if (mView != null) {
                    ((WeChatShareProgramActivity) mView).getCancelTokenSuccess(result);
                }
            }
        }));
    }
}
