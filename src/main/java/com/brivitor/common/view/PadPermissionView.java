/*
 * View contract for BaseManagePadPermissionPresenter: it either receives a list of
 * ManagePadPermissionBean entries to show or an error message.
 */
package com.brivitor.common.view;

import com.brivitor.basic.bean.ManagePadPermissionBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.common.presenter.BaseManagePadPermissionPresenter;

import java.util.List;

public interface PadPermissionView extends IBaseView<BaseManagePadPermissionPresenter> {

    void showPermissions(List<ManagePadPermissionBean> permissions);

    void showError(String errorMsg);
}
