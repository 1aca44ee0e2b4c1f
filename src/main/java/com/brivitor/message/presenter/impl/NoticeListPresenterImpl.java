/*
 * Fetches notices, event messages and the message list for the stored session, and reports read
 * state back to the server. Each load reads session_id and userId, registers its subscription with
 * addSubscribe, and hands the XRefreshView to a RefreshListObserver that is given the bean class
 * for the list; success and failure go to different MessageListFragment methods. markEventRead
 * sends its request and ignores the outcome, markNoticesRead builds an UnReadBean whose kind
 * depends on the first entry's msgType, and markUnreadNoticesRead narrows a list to unread entries
 * before delegating to markNoticesRead.
 */
package com.brivitor.message.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.UnReadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.RefreshListObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.message.bean.MessageInformationBean;
import com.brivitor.message.bean.NoticeMsgListBean;
import com.brivitor.message.presenter.NoticeListPresenter;

import java.util.ArrayList;
import java.util.List;

public class NoticeListPresenterImpl extends NoticeListPresenter {
    @Override
    public void loadNoticeList(XRefreshView refresh) {
        // Each request-sending method in this class exits without a request when no context is
        // attached, because the stored session values are read through it.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getAnnouncementList(sessionId, userId)
                .subscribeWith(new RefreshListObserver<NoticeMsgListBean>("getNoticeList", refresh,
                        NoticeMsgListBean.class) {
                    @Override
                    protected void onSuccess(List<NoticeMsgListBean> data) {
                        super.onSuccess(data);
                        if (mView != null) {
                            Rlog.d("NoticeMsgList","getAnnouncementList onSuccess:"+data.size());
                            mView.showNoticeList(data);
                        }
                    }

                    // Both an error code and a logout end in rollPollingServer with the message,
                    // so the view handles them the same way.
                    @Override
                    protected void onErrorCode(String msg) {
                        super.onErrorCode(msg);
                        Rlog.d("NoticeMsgList","getAnnouncementList onErrorCode:"+msg);
                        if(mView!=null){
                            mView.rollPollingServer(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        super.onLoginOut(msg);
                        if (mView != null) {
                            mView.rollPollingServer(msg);
                        }
                    }
                }));
    }

    @Override
    public void loadEventMessages(XRefreshView refresh) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Of the requests in this class, only this one also sends the stored access token.
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getEventMessage(sessionId, userId, accessToken)
                .subscribeWith(new RefreshListObserver<MessageInformationBean>("getEventMessage", refresh,
                        MessageInformationBean.class) {
                    @Override
                    public void onErrorCode(String msg) {
                        super.onErrorCode(msg);
                        if (mView != null) {
                            mView.showLoadFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        super.onErrorCode(msg);
                        if (mView != null) {
                            mView.onSessionInvalid(msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<MessageInformationBean> data) {
                        super.onSuccess(data);
                        if (mView != null) {
                            mView.showInformationList(data);
                        }
                    }
                }));
    }

    /**
     * Requests the message list with the same session values as loadNoticeList, but delivers
     * success through refreshNoticeList and both error code and logout through showErrorMessage.
     */
    @Override
    public void loadMessageList(XRefreshView refresh) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getMessageList(sessionId, userId)
                .subscribeWith(new RefreshListObserver<NoticeMsgListBean>("getMessageList", refresh,
                        NoticeMsgListBean.class) {
                    @Override
                    protected void onSuccess(List<NoticeMsgListBean> data) {
                        super.onSuccess(data);
                        if (mView != null) {
                            mView.refreshNoticeList(data);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        super.onErrorCode(msg);
                        if (mView != null) {
                            mView.showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        super.onLoginOut(msg);
                        if (mView != null) {
                            mView.showErrorMessage(msg);
                        }
                    }
                }));
    }

    /**
     * All three callbacks are empty, so neither success nor failure reaches the view and nothing
     * shown is updated by this call.
     */
    @Override
    public void markEventRead(String informationId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().updateEventMessageState(sessionId, userId, informationId)
                .subscribeWith(new BaseJSONObserver("updateEventMessageState") {
                    @Override
                    public void onSuccess(JSONObject data) {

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
    public void markNoticesRead(List<NoticeMsgListBean> list) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // buildUnreadBean returns null for a null or empty list; markUnreadNoticesRead calls this
        // method only with a non-empty list.
        UnReadBean bean = buildUnreadBean(list);
        addSubscribe(DataManager.instance().updateMessageData(sessionId, userId, bean)
                .subscribeWith(new BaseJSONObserver("updateEventMessageState") {
                    // Success hands the raw JSON to onNoticeUpdated; a failure shows the
                    // ErrorBean's message as a toast, and an error code passes the JSON to
                    // showRequestFailure.
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (mView != null) {
                            mView.onNoticeUpdated(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.showToast(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.showRequestFailure(object);
                        }
                    }
                }));
    }

    /**
     * Picks only entries whose getIsRead() equals "0" and marks them read in one request. For
     * example, entries reading "0", "1", "0" give a two-item list; if none are unread, or the
     * input is null or empty, no request is made.
     */
    @Override
    public void markUnreadNoticesRead(List<NoticeMsgListBean> noticeMsgList) {
        if(noticeMsgList==null||noticeMsgList.size()==0){
            return;
        }
        List<NoticeMsgListBean> tempList=new ArrayList<>();
        for(NoticeMsgListBean bean:noticeMsgList){
            if("0".equals(bean.getIsRead())){
                tempList.add(bean);
            }
        }
        if(tempList.size()>0){
            markNoticesRead(tempList);
        }
    }

    /**
     * Builds the request body from the whole list, choosing its kind by the first entry alone: if
     * that entry's msgType is "1", every entry becomes an (id, userNoticeId) pair in noticeIdDtos
     * with type "1"; otherwise every id goes into msgIds with type "2". So a list starting with a
     * type "1" entry, holding ids 5/9 and 7/11, gives noticeIdDtos [(5,9),(7,11)] and an empty
     * msgIds, and a mixed list is sent entirely as the first entry's kind.
     */
    private UnReadBean buildUnreadBean(List<NoticeMsgListBean> list) {
        UnReadBean bean=new UnReadBean();
        List<Integer> ids = new ArrayList<>();
        List<UnReadBean.NoticeIdDtosBean>beans=new ArrayList<>();
        if(list!=null&&list.size()>0){
            if(list.get(0)!=null&&"1".equals(list.get(0).getMsgType())){
                for(NoticeMsgListBean msgListBean:list){
                    UnReadBean.NoticeIdDtosBean noticeBean=new UnReadBean.NoticeIdDtosBean(msgListBean.getId(),msgListBean.getUserNoticeId());
                    beans.add(noticeBean);
                }
                bean.setType("1");
            }else{
                for(NoticeMsgListBean msgListBean:list){
                    ids.add(msgListBean.getId());
                }
                bean.setType("2");
            }
            // Both lists are always set, and the one the chosen type does not use is left empty.
            bean.setNoticeIdDtos(beans);
            bean.setMsgIds(ids);
            return bean;
        }
        // Null, not an empty bean, signals that there is nothing to mark.
        return null;
    }
}
