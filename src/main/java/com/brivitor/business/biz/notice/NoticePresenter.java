/*
 * Decides whether to show the latest notice in an announcement dialog and tells MainActivity when
 * the notice step is done. The request is made on create only when the host's isOneRequest flag is
 * set. The answer comes back through showNotice or finishNotice, and MainActivity's completion
 * call happens either at once or when the dialog is dismissed.
 */
package com.brivitor.business.biz.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivitor.basic.bean.NoticePopupBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.dialog.AnnouncementDialog;

public class NoticePresenter extends BaseActBizPresenter {

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected NoticeBizModel createBizModel() {
        return new NoticeBizModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (((MainActivity)mHostActivity).isOneRequest) {
            requestNotice();
        }
    }

    public void requestNotice() {
        if (mModel == null) {
            return;
        }
        ((NoticeBizModel) mModel).fetchLastNotice();
    }

    public void showNotice(NoticePopupBean.ResultInfoBean resultInfoBean) {
        // No dialog is shown when there is no result, its user notice id is 0, or its status is
        // non-zero. For example, status 1 completes the notice step at once.
        if (resultInfoBean == null
                || resultInfoBean.getUserNoticeId() == 0
                || resultInfoBean.getUserNoticeStatus() != 0) {
            ((MainActivity)mHostActivity).completionNoticeLogic();
            return;
        }

        AnnouncementDialog dialog = new AnnouncementDialog();

        // Completion waits for dismissal so the host does not move on while the dialog is open;
        // the status update is sent right after the dialog opens.
        dialog.setonDismissListener(this::onAnnouncementDismissed);
        Bundle arguments = dialog.getArgumentsBundle(resultInfoBean.getNoticeTitle(), resultInfoBean.getNoticeContent());
        ((MainActivity)mHostActivity).openDialog(dialog, arguments);
        ((NoticeBizModel) mModel).updateNoticeStatus(resultInfoBean.getUserNoticeId(), resultInfoBean.getNoticeId());
    }

    private void onAnnouncementDismissed() {
        ((MainActivity)mHostActivity).completionNoticeLogic();
    }

    public void finishNotice() {
        ((MainActivity)mHostActivity).completionNoticeLogic();
    }
}
