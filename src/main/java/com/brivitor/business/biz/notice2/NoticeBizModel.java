/*
 * Fetches the signed-in user's notice list and reports the outcome to NoticePresenter.
 * loadNoticeList reads the stored user id, access token and session id, then subscribes to the
 * DataManager request. The observer then calls back in one of two ways: a parsed result list goes
 * to onNoticeListLoaded, and both an error code and a logout response go to onNoticeListFailed.
 * Either way the presenter hears back and can end its pending request.
 */
package com.brivitor.business.biz.notice2;

import com.brivitor.basic.bean.NoticePopupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

public class NoticeBizModel extends BaseFragBizModel<NoticePresenter> {

    public void loadNoticeList() {
        // Without a context the stored credentials cannot be read, so the method returns before
        // any request is made and no callback reaches the presenter.
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // The subscription is passed to addSubscribe. onSuccess receives a plain Object and casts
        // it to NoticePopupBean.
        addSubscribe(DataManager.instance()
                .getNoticeList(userId, access_token, session_id)
                .subscribeWith(new ObjectObserver("findUserNoticePage", NoticePopupBean.class) {
                    @Override
                    protected void onErrorCode(String message) {
                        Rlog.d("adItem", "getNoticeList onErrorCode:" + message);
                        // Each callback checks the presenter for null, since it may be gone by the
                        // time the response arrives.
                        if (mPresenter != null) {
                            mPresenter.onNoticeListFailed();
                        }
                    }

                    @Override
                    protected void onSuccess(Object noticePopupBean) {
                        onBeanReceived((NoticePopupBean) noticePopupBean);
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        Rlog.d("adItem", "getNoticeList onLoginOut:" + message);
                        if (mPresenter != null) {
                            mPresenter.onNoticeListFailed();
                        }
                    }

                    // Expects getResultInfo to be non-null, because its size is logged before the
                    // list is handed on.
                    protected void onBeanReceived(NoticePopupBean noticePopupBean) {
                        if (mPresenter != null) {
                            Rlog.d("adItem", "onSuccess:" + noticePopupBean.getResultInfo().size());
                            mPresenter.onNoticeListLoaded(noticePopupBean.getResultInfo());
                        }
                    }
                }));
    }
}
