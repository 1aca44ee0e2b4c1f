/*
 * Presenter contract bound to a TokenRefreshView that declares one token refresh call.
 */
package com.brivitor.webview.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.webview.view.TokenRefreshView;

public abstract class RefreshTokenPresenter extends AbsPresenter<TokenRefreshView> {

    public abstract void refreshToken();
}
