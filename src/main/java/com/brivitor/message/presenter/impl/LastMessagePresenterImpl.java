/*
 * Loads the latest-message summary for the stored session and user and routes its three outcomes
 * to the view. The request is registered with addSubscribe and handled by a RefreshObjectObserver
 * that is given LastMessage.class and the XRefreshView.
 */
package com.brivitor.message.presenter.impl;

import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.RefreshObjectObserver;
import com.brivitor.message.bean.LastMessage;
import com.brivitor.message.presenter.LastMessagePresenter;

public class LastMessagePresenterImpl extends LastMessagePresenter {

    @Override
    public void loadLastMessage(XRefreshView refresh) {
        // Without a context the stored session cannot be read, so nothing is requested.
        if(mContext==null){
            return;
        }
        // When nothing is stored, the request is still sent with these defaults rather than
        // aborted.
        final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        final int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getNoticeMsg(sessionId, userId)
                .subscribeWith(new RefreshObjectObserver("getNoticeMsg", refresh, LastMessage.class) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleLastMessage((LastMessage) data);
                    }

                    // Passes the result to the base onSuccess first and then to showLastMessage;
                    // every callback checks mView, which may be null by the time the response
                    // arrives.
                    protected void handleLastMessage(LastMessage lastMessage) {
                        super.onSuccess(lastMessage);
                        if (mView != null) {
                            mView.showLastMessage(lastMessage);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        super.onErrorCode(msg);
                        if(mView!=null){
                            mView.showLastMessageError(msg);
                        }
                    }

                    // Logout is reported through showLastMessageTip after the base handling, apart
                    // from the error path.
                    @Override
                    protected void onLoginOut(String msg) {
                        super.onLoginOut(msg);
                        if(mView!=null){
                            mView.showLastMessageTip(msg);
                        }
                    }
                }));
    }
}
