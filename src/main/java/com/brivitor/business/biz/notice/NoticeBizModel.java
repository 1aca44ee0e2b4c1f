/*
 * Requests the user's latest notice and reports a shown notice back to the server for the notice
 * presenter. fetchLastNotice reads the user id, access token and session id from shared
 * preferences, subscribes to the request and routes the outcome. A successful result goes through
 * handleNotice to showNotice, while a login-out or error code calls finishNotice so the host can
 * complete its notice step. Each of these paths first checks that the presenter exists and its
 * host activity is alive. updateNoticeStatus sends the user notice id and notice id and ignores
 * every outcome.
 */
package com.brivitor.business.biz.notice;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.NoticePopupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 依赖于 {@link NoticePresenter}
 */
public class NoticeBizModel extends BaseActBizModel<NoticePresenter> {

    /**
     * Returns without a request when no context is attached, so in that case the presenter is
     * never told to finish.
     */
    public void fetchLastNotice() {
        if (mContext == null) {
            return;
        }

        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");

        addSubscribe(
                DataManager.instance()
                        .getNoticeLast(userId, accessToken, sessionId)
                        .subscribeWith(
                                new ObjectObserver("getNoticeLast", NoticePopupBean.ResultInfoBean.class) {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        handleNotice((NoticePopupBean.ResultInfoBean) o);
                                    }

                                    @Override
                                    protected void onLoginOut(String errorCode) {
                                        // A login-out ends the notice step without showing
                                        // anything, the same as an error code.
                                        if (mPresenter == null) {
                                            return;
                                        }
                                        if (!mPresenter.isHostSurvival()) {
                                            return;
                                        }

                                        mPresenter.finishNotice();
                                    }

                                    @Override
                                    protected void onErrorCode(String errCode) {
                                        Rlog.d("adItem", "onErrorCode:" + errCode);

                                        if (mPresenter == null) {
                                            return;
                                        }
                                        if (!mPresenter.isHostSurvival()) {
                                            return;
                                        }

                                        mPresenter.finishNotice();
                                    }

                                    protected void handleNotice(NoticePopupBean.ResultInfoBean resultInfoBean) {
                                        if (mPresenter == null) {
                                            return;
                                        }
                                        if (!mPresenter.isHostSurvival()) {
                                            return;
                                        }

                                        // resultInfoBean may be null on success; it is passed on
                                        // so that showNotice can treat it as "no notice".
                                        Rlog.d("adItem", "onSuccess:"
                                                + (resultInfoBean == null ? null : resultInfoBean.getUserNoticeId()));
                                        mPresenter.showNotice(resultInfoBean);
                                    }

                                    @Override
                                    protected void onSuccessJson(JSONObject jsonObject, boolean isCache) {
                                        // super runs first, so the observer's own handling of the
                                        // JSON happens before the log line.
                                        super.onSuccessJson(jsonObject, isCache);
                                        Rlog.d("adItem", "getNoticeLast onSuccessJson ："
                                                + jsonObject.toString());
                                    }
                                }
                        )
        );
    }

    /**
     * The parameters come as userNoticeId then noticeId, but the request takes noticeId before
     * userNoticeId; keep this order when changing either call.
     */
    public void updateNoticeStatus(int userNoticeId, int noticeId) {
        if (mContext == null) {
            return;
        }

        // No access token is read here, unlike in fetchLastNotice.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(
                DataManager.instance()
                        .updateAnnouncementData(sessionId, userId, noticeId, userNoticeId)
                        .subscribeWith(
                                new BaseJSONObserver("updateNoticeData") {
                                    // Success, error codes and failures are all ignored, and
                                    // nothing here retries the update.
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        // do nothing
                                    }

                                    @Override
                                    public void onErrorCode(JSONObject result) {
                                        // do nothing
                                    }

                                    @Override
                                    public void onFail(ErrorBean error) {
                                        // do nothing
                                    }
                                }));
    }
}
