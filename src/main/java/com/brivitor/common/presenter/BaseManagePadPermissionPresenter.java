package com.brivitor.common.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.view.PadPermissionView;

/**
 * Loads which cloud-phone permissions (camera, microphone, motion sensor) the user can manage.
 */
public abstract class BaseManagePadPermissionPresenter extends AbsPresenter<PadPermissionView> {

    /**
     * Implementations deliver the permission switches to the attached PadPermissionView.
     */
    public abstract void queryPermissionSwitch();
}
