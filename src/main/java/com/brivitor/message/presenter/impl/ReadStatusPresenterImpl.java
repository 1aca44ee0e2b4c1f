/*
 * Marks one notice or one message read on the server: each request reads the stored session and
 * user, is registered with addSubscribe, and ignores success, failure and error codes alike.
 * Messages go through the same updateMessageData call that NoticeListPresenterImpl uses, with a
 * single-id UnReadBean of type "2".
 */
package com.brivitor.message.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.UnReadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.message.presenter.ReadStatusPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 标记消息已读
 */

public class ReadStatusPresenterImpl extends ReadStatusPresenter {
    @Override
    public void markNoticeRead(int noticeId, int userNoticeId) {
        // No context means no stored session, so nothing is sent.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The data layer takes userNoticeId before noticeId, the reverse of this method's
        // parameter order; keep that order when editing.
        addSubscribe(DataManager.instance().updateAnnouncementData(sessionId, userId, userNoticeId, noticeId)
                .subscribeWith(new BaseJSONObserver("updateNoticeData") {
                    @Override
                    public void onSuccess(JSONObject object) {

                    }

                    @Override
                    public void onFail(ErrorBean bean) {

                    }

                    @Override
                    public void onErrorCode(JSONObject object) {

                    }
                }));
    }

    @Override
    public void markMessageRead(int messageId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        UnReadBean bean = buildUnreadBean(messageId);
        addSubscribe(DataManager.instance().updateMessageData(sessionId, userId, bean)
                .subscribeWith(new BaseJSONObserver("updateMessageData") {
                    @Override
                    public void onSuccess(JSONObject object) {

                    }

                    @Override
                    public void onFail(ErrorBean bean) {

                    }

                    @Override
                    public void onErrorCode(JSONObject object) {

                    }
                }));
    }
    /**
     * Matches the type "2" branch of NoticeListPresenterImpl.buildUnreadBean for one id: messageId
     * 42 gives msgIds [42] and type "2", with noticeIdDtos left unset rather than empty.
     */
    private UnReadBean buildUnreadBean(int messageId) {
        UnReadBean bean = new UnReadBean();
        List<Integer> ids = new ArrayList<>();
        ids.add(messageId);
        bean.setMsgIds(ids);
        bean.setType("2");
        return bean;
    }

}
