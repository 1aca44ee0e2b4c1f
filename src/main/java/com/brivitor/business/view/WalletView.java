/*
 * View contract typed to SplashPresenter, adding no methods to IBaseView.
 */
package com.brivitor.business.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.business.presenter.SplashPresenter;

public interface WalletView extends IBaseView<SplashPresenter> {

}
