package com.brivitor.common.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.view.PadListView;

/**
 * Loads the pads whose permission switches are managed.
 */
public abstract class BasePermissionManagePadListPresenter extends AbsPresenter<PadListView> {

    /**
     * The pad list goes to the attached PadListView.
     */
    public abstract void loadPermissionPadList();
}
