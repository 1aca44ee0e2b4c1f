/*
 * Sends two server requests in a pad's app update flow and reports each outcome back to
 * UpdateAppPresenter through an ObjectObserver. Each request reads the session id, user id and
 * access token from CCSPUtil storage first. checkUpdateRemind asks which apps need updating and
 * hands the answer to handleUpdateInfo; an error code or logout is treated as a passed check.
 * checkNeedUpdate submits the apps the user picked: success maps to onUpdateStarted and an error
 * code to onUpdateFailed, while logout leads to no callback. Every callback first checks that the
 * presenter is non-null and its host still alive, and both methods return at once when mContext is
 * null.
 */
package com.brivitor.device.biz.appupdate;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.device.bean.UpdateAppBean;

public class UpdateAppModel extends BaseFragBizModel<UpdateAppPresenter> {
    /**
     * enterTime is not used here; it is only carried through to whichever presenter callback the
     * response leads to.
     */
    public void checkUpdateRemind(final String padCode, final long enterTime) {
        if (null == mContext)
            return;

        // The casts require that the values stored under these keys are a String, an int and a
        // String; any other stored type throws ClassCastException here.
        String mSessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        String mAccessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // The result comes back only through the observer's callbacks, never as a return value, so
        // the caller learns the outcome through the presenter.
        addSubscribe(DataManager.instance().findUpdateAppRemind(
                mSessionId,
                String.valueOf(mUserId),
                mAccessToken,
                padCode)
                .subscribeWith(new ObjectObserver("findUpdateAppRemind", UpdateAppBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The observer was built with UpdateAppBean.class, so the payload passed
                        // to onSuccess is cast to that type.
                        UpdateAppBean updateAppBean = (UpdateAppBean) o;
                        handleBean(updateAppBean);
                    }

                    protected void handleBean(UpdateAppBean updateAppBean) {
                        // A late response after the presenter is detached or its host is gone is
                        // dropped here instead of touching a dead fragment.
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.handleUpdateInfo(padCode, updateAppBean, enterTime);
                        }
                    }

                    @Override
                    protected void onErrorCode(String s) {
                        // A failed lookup does not block the user: the presenter is told the check
                        // passed, so pad entry goes on without an update prompt.
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onUpdateCheckPassed(enterTime);
                        }
                    }

                    @Override
                    protected void onLoginOut(String s) {
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onUpdateCheckPassed(enterTime);
                        }
                    }
                }));
    }

    public void checkNeedUpdate(final String padCode, String apps, final long enterTime) {

        if (null == mContext)
            return;

        String mSessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        String mAccessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // apps is the selection string built by the presenter's dialog; it may be empty but is
        // never null from that path.
        addSubscribe(DataManager.instance().needUpdateApp(
                mSessionId,
                String.valueOf(mUserId),
                mAccessToken,
                padCode,
                apps)
                .subscribeWith(new ObjectObserver<Object>("needUpdateApp",Object.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onUpdateStarted(enterTime);
                        }
                    }

                    @Override
                    protected void onErrorCode(String s) {
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            // The server's error string is handed on together with enterTime so
                            // the presenter can finish entry and report the failure.
                            mPresenter.onUpdateFailed(enterTime, s);
                        }
                    }

                    // Unlike checkUpdateRemind, logout here leads to no presenter call, so
                    // onEnterControlCheckSuccess is not reached on this path.
                    @Override
                    protected void onLoginOut(String s) {

                    }
                }));
    }
}
