/*
 * Declares one paged loader for AuthorizationManageFragment, taking a status filter, the refresh
 * view, a PagerLoadManager and the page index.
 */
package com.brivitor.transaction.add.presenter2;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.add.view.impl.AuthorizationManageFragment;

public abstract class AuthorizationManagePresenter extends AbsPresenter<AuthorizationManageFragment> {
    public abstract void loadAuthorizationPage(String status, XRefreshView mXRefreshView, PagerLoadManager loadManager, int pageIndex);
}
