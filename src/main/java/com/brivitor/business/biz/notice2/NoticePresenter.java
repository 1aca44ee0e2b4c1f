/*
 * Refreshes the unread-notice count shown by the MeFragment host. On resume, a set global
 * needRefreshMessageList flag asks NoticeBizModel to load the notice list, and the requesting flag
 * keeps it to one request at a time. The model answers through onNoticeListLoaded or
 * onNoticeListFailed. Both clear requesting and push a count to the fragment.
 */
package com.brivitor.business.biz.notice2;

import android.content.Context;

import com.brivitor.basic.bean.NoticePopupBean;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.view.impl.MeFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class NoticePresenter extends BaseFragBizPresenter {
    /**
     * True from the moment a load is started until the model calls back; while set, refresh
     * attempts are ignored.
     */
    private boolean requesting = false;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected NoticeBizModel createBizModel() {
        return new NoticeBizModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared even when requestNoticeListIfNeeded skips the request, so
        // that refresh is not retried on the next resume.
        if (GlobalUtil.needRefreshMessageList) {
            requestNoticeListIfNeeded();
            GlobalUtil.needRefreshMessageList = false;
        }
    }

    private void requestNoticeListIfNeeded() {
        if (!requesting) {
            // A detached host, a logged-out user or a missing model each return before requesting
            // is set, so later refreshes are not blocked.
            if (((MeFragment) mHostFragment).getActivity() == null) {
                return;
            }
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                return;
            }
            if (mModel == null) {
                return;
            }
            requesting = true;
            ((NoticeBizModel) mModel).loadNoticeList();
            Rlog.d("userMessage", "mPresenter.getNoticeList();");
        }
    }

    public void onNoticeListLoaded(List<NoticePopupBean.ResultInfoBean> noticeList) {
        Rlog.d("adItem", "getNoticeListSuccess noticeList:" + noticeList.size());
        requesting = false;
        int unread = 0;
        for (int i = 0; i < noticeList.size(); i++) {
            // Status 0 counts as unread; for statuses [0, 1, 0] the count sent to the fragment is
            // 2.
            if (noticeList.get(i).getUserNoticeStatus() == 0) {
                unread++;
            }
        }
        ((MeFragment) mHostFragment).sendUnreadMessage(unread);
    }

    public void onNoticeListFailed() {
        Rlog.d("userMessage", "getNoticeListFail");
        // On failure the fragment is told there are zero unread notices.
        requesting = false;
        ((MeFragment) mHostFragment).sendUnreadMessage(0);
    }
}
