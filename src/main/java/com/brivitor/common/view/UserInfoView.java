/*
 * View contract for BaseSettingsPresenter with three user-info outcomes: a failure message, a
 * loaded UserInfo, or logged-out tips.
 */
package com.brivitor.common.view;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.common.presenter.BaseSettingsPresenter;

public interface UserInfoView extends IBaseView<BaseSettingsPresenter> {
    void getUserInfoFail(String errorMessage);

    void getUserInfoSuccess(UserInfo userInfo);

    void getUserInfoLoginOut(String tips);
}
