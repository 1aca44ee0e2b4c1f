/*
 * View contract typed to MePresenter; MeFragment implements it without adding methods.
 */
package com.brivitor.business.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.business.presenter.MePresenter;

public interface MeView extends IBaseView<MePresenter> {

}
