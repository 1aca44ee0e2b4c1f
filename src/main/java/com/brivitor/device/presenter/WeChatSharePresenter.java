/*
 * Declares creating and deleting a share program for one pad, for a presenter attached to
 * WeChatShareProgramActivity.
 */
package com.brivitor.device.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.activity.WeChatShareProgramActivity;

public abstract class WeChatSharePresenter extends AbsPresenter<WeChatShareProgramActivity> {

    public abstract void createShareProgram(String padId);

    public abstract void deleteShareProgram(String padId);

}
