/*
 * Declares the three authorization requests that AuthorizationPresenterImpl sends for
 * AuthorizationFragment: two confirmations and an info lookup.
 */
package com.brivitor.transaction.add.presenter2;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.add.view.impl.AuthorizationFragment;

public abstract class AuthorizationPresenter extends AbsPresenter<AuthorizationFragment> {
    public abstract void confirmAccountAuthorization(String authId, String grantCode, String imageCode, int type);

    public abstract void confirmCodeAuthorization(String authId, String imageCode, int type);

    public abstract void getAuthorizationInfo(String padId);
}
