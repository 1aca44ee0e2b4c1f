/*
 * Declares no methods of its own and only fixes IBaseView's presenter type to
 * BaseApkVersionPresenter.
 */
package com.brivitor.common.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.common.presenter.BaseApkVersionPresenter;

public interface SwitchStatusView extends IBaseView<BaseApkVersionPresenter> {

}
