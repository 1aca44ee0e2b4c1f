/*
 * Presenter base bound to SplashActivity, adding nothing to AbsPresenter.
 */
package com.brivitor.business.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.business.activity.SplashActivity;

public abstract class SplashPresenter extends AbsPresenter<SplashActivity> {
}
