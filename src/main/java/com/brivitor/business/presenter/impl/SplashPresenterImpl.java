/*
 * Concrete SplashPresenter with no behavior beyond its base classes.
 */
package com.brivitor.business.presenter.impl;

import com.brivitor.business.presenter.SplashPresenter;

public class SplashPresenterImpl extends SplashPresenter {
}
