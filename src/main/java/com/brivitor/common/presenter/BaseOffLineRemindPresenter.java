package com.brivitor.common.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.view.PadActionView;

/**
 * Reads and switches the offline reminders, for the user and for each pad.
 */
public abstract class BaseOffLineRemindPresenter extends AbsPresenter<PadActionView> {

    public abstract void queryOfflineRemindStatus();

    public abstract void updateUserOfflineRemindStatus();

    public abstract void updatePadOfflineRemindStatus(int padId, int offlineRemindType);
}
