/*
 * Presenter contract for MainActivity declaring two remote config fetches, implemented by
 * MainPresenterImpl.
 */
package com.brivitor.business.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.business.activity.MainActivity;

public abstract class MainPresenter extends AbsPresenter<MainActivity> {
    public abstract void fetchNetCheckPackageSize();

    public abstract void fetchLiuHaiScreenList();
}
