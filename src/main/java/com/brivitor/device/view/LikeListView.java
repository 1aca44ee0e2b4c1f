package com.brivitor.device.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.device.presenter.UploadApkManagePresenter;

import java.util.List;

/**
 * The APK upload page: the package names other users upload most, and the upload records.
 */
public interface LikeListView extends IBaseView<UploadApkManagePresenter> {
    void getLikeListSuccess(List<String> lists);

    void getLikeListFail(String errorMsg);

    void getUpHistoryDataSuccess(UpFileHistoryBean bean);
}
