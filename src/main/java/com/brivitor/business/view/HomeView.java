/*
 * View contract typed to MainPresenter, adding no methods to IBaseView.
 */
package com.brivitor.business.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.business.presenter.MainPresenter;

public interface HomeView extends IBaseView<MainPresenter> {
}
