/*
 * View contract for BasePermissionManagePadListPresenter: it either receives a list of
 * AllSimplePadListBean to display or an error string.
 */
package com.brivitor.common.view;

import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.common.presenter.BasePermissionManagePadListPresenter;

import java.util.List;

public interface PadListView extends IBaseView<BasePermissionManagePadListPresenter> {
    void showPadList(List<AllSimplePadListBean> pads);

    void showError(String error);
}
