/*
 * Fetches and revokes a screen-share token for the current pad through DataManager, reading the
 * user id, access token and session id from CCSPUtil storage on each call. Each request is
 * registered with addSubscribe, and its observer reports back to ScreenSharePresenter. Every
 * callback that reaches the presenter first checks that the presenter is set and its host is still
 * alive, so a response that arrives after the screen is gone is dropped.
 */
package com.brivitor.device.biz.play.share;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.device.bean.ShareTokenBean;

public class ScreenShareModel extends BaseFragBizModel<ScreenSharePresenter> {
    void requestShareToken(String userPadId){
        // Without a context the stored credentials can't be read, so the request is skipped and
        // the presenter gets no callback at all.
        if(mContext == null)
            return;
        // When nothing is stored, the defaults given here are used and the server call still goes
        // out with them.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getShareToken(userId, accessToken, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("getShareToken", ShareTokenBean.class) {

                    @Override
                    protected void onSuccess(Object bean) {
                        // The observer was built with ShareTokenBean.class, which is why the
                        // success payload is cast to that type here.
                        dispatchShareToken((ShareTokenBean) bean);
                    }

                    protected void dispatchShareToken(ShareTokenBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.handleShareToken(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }

                    @Override
                    protected void onErrorCode(int errorCode, String msg) {
                        // The server's error code is passed through unchanged, and showShareError
                        // decides between a dialog and a toast based on it.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showShareError(errorCode, msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // Logout goes down the same path with code -9999. That code is not 2,
                            // so showShareError only shows msg as a toast.
                            mPresenter.showShareError(-9999, msg);
                        }
                    }

                }));
    }

    void cancelShareToken(String userPadId) {
        if(mContext == null)
            return;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().cancelShareToken(userId, accessToken, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("cancelShareToken") {

                    @Override
                    protected void onSuccess(Object bean) {
                        dispatchCancelResult((String) bean);
                    }

                    protected void dispatchCancelResult(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onShareCancelled(msg);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // Failures on cancel only show a toast. Unlike requestShareToken, they
                        // never reach showShareError.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showToast(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }
                }));
    }

}
