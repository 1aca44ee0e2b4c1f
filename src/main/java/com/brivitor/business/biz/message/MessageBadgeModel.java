/*
 * Sends two network requests for the badges on the "me" fragment and forwards the results to
 * MessageBadgePresenter. Both requests read the user id, access token and session id from shared
 * preferences. Both do nothing when the context is missing. fetchReminders casts its result to a
 * RemindBean for applyRemind. checkAllMessagesRead passes the raw JSON and its format flag to
 * onMessageReadChecked; error codes and logged-out replies go to onMessageCheckError. Each
 * presenter call happens only while the presenter exists and its host is alive.
 */
package com.brivitor.business.biz.message;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.RemindBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

public class MessageBadgeModel extends BaseFragBizModel<MessageBadgePresenter> {

    public void fetchReminders() {
        // Without a context the preferences cannot be read, so no request is sent and no callback
        // follows.
        if (mContext == null) return;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The credentials are sent without an emptiness check; an unset id goes out as 0 and unset
        // strings as empty.
        this.addSubscribe(DataManager.instance().getReminded(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver("getTag", RemindBean.class) {
                    @Override
                    public void onSuccess(Object bean) {
                        // The observer is built with RemindBean.class, and the result is cast to
                        // it before use.
                        onRemindReceived((RemindBean) bean);
                    }

                    @Override
                    public void onErrorCode(String resultMsg) {

                    }

                    @Override
                    protected void onLoginOut(String resultMsg) {

                    }

                    // Helper on the anonymous observer; it forwards to the presenter only while
                    // the fragment host is alive.
                    public void onRemindReceived(RemindBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.applyRemind(bean);
                        }
                    }
                }));
    }

    /**
     * 检查消息是否已读
     */
    public void checkAllMessagesRead() {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // This request takes the session id first, unlike getReminded, which takes the user id
        // first.
        addSubscribe(DataManager.instance().getMessageReadOrNot(sessionId, userId, accessToken)
                .subscribeWith(new ObjectObserver<Object>("checkAllIsRead") {

                    @Override
                    protected void onErrorCode(String resultMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onMessageCheckError(resultMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String resultMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onMessageCheckError(resultMsg);
                        }
                    }

                    @Override
                    protected void onSuccess(Object result) {

                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObject, boolean isNewFormat) {
                        // The base handling runs first. Then the JSON and its format flag go to
                        // the presenter, which reads isRead from a different place for each
                        // format.
                        super.onSuccessJson(jsonObject, isNewFormat);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onMessageReadChecked(jsonObject, isNewFormat);
                        }
                    }
                }));
    }
}
