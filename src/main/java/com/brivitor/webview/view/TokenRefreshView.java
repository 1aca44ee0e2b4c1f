/*
 * Single callback through which a RefreshTokenPresenter reports a token refresh outcome.
 */
package com.brivitor.webview.view;

import android.support.annotation.Nullable;

import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.webview.presenter.RefreshTokenPresenter;

public interface TokenRefreshView extends IBaseView<RefreshTokenPresenter> {
    /**
     * The bean may be null, so implementations must handle that.
     */
    void onRefreshTokenResult(@Nullable TaoAccessTokenBean tokenBean);
}
