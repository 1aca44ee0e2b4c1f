package com.brivitor.device.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.device.presenter.UploadingListPresenter;

/**
 * The upload records screen.
 */
public interface UploadRecordView extends IBaseView<UploadingListPresenter> {
    void getUpHistoryDataSuccess(UpFileHistoryBean upFileHistoryBean);

    void getUpHistoryDataFail(String msg);

    void deleteUploadRecordSuccess();
}
