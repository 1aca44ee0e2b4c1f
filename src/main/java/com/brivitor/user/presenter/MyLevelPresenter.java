/*
 * Declares MyLevelActivity's presenter, with a plain load of the level data and a refresh variant
 * that is handed the XRefreshView.
 */
package com.brivitor.user.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.activity.MyLevelActivity;

public abstract class MyLevelPresenter extends AbsPresenter<MyLevelActivity> {

    public abstract void loadLevel();
    public abstract void refreshLevel(XRefreshView xRefreshView);
}
