package com.brivitor.common.presenter;

import android.app.Activity;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.view.SwitchStatusView;

/**
 * Checks the server for a newer build of the app.
 */
public abstract class BaseApkVersionPresenter extends AbsPresenter<SwitchStatusView> {

    /**
     * Implementations report the result to the attached SwitchStatusView.
     */
    public abstract void checkAppVersion(Activity activity, String apkType);
}
