/*
 * Declares the single grant-cancel request for an AddOrderView.
 */
package com.brivitor.transaction.add.presenter2;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.add.view.AddOrderView;

public abstract class GrantCancelPresenter extends AbsPresenter<AddOrderView> {
    public abstract void cancelGrant(String padId);
}
