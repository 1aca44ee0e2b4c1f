/*
 * Presenter base bound to MeFragment, adding nothing to AbsPresenter.
 */
package com.brivitor.business.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.business.view.impl.MeFragment;

public abstract class MePresenter extends AbsPresenter<MeFragment> {
}
