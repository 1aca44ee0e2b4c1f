/*
 * Concrete MePresenter with no behavior beyond its base classes.
 */
package com.brivitor.business.presenter.impl;

import com.brivitor.business.presenter.MePresenter;

public class MePresenterImpl extends MePresenter {
}
