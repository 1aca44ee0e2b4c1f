package com.brivitor.common.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.view.UserInfoView;

/**
 * Loads the signed-in user's profile for the settings screen.
 */
public abstract class BaseSettingsPresenter extends AbsPresenter<UserInfoView> {

    /**
     * The profile goes to the attached UserInfoView.
     */
    public abstract void loadUserInfo();
}
