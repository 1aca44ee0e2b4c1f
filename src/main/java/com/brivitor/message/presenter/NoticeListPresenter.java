/*
 * Declares loads for notices, event messages and the message list, plus read-marking, for a
 * presenter tied directly to MessageListFragment. In NoticeListPresenterImpl,
 * markUnreadNoticesRead narrows a list to unread entries and then calls markNoticesRead, which
 * sends them in one request.
 */
package com.brivitor.message.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.message.bean.NoticeMsgListBean;
import com.brivitor.message.view.impl.MessageListFragment;

import java.util.List;

public abstract class NoticeListPresenter extends AbsPresenter<MessageListFragment>{
    public abstract void loadNoticeList(XRefreshView refresh);

    public abstract void loadEventMessages(XRefreshView refresh);

    public abstract void loadMessageList(XRefreshView refresh);

    public abstract void markEventRead(String informationId);

    public abstract void markNoticesRead(List<NoticeMsgListBean> tempList);

    public abstract void markUnreadNoticesRead(List<NoticeMsgListBean> noticeMsgList);
}
