package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;

/**
 * An ObjectObserver for a pull-to-refresh page: the refresh indicator stops once the request ends,
 * whatever its outcome.
 */
public abstract class RefreshObjectObserver<T> extends ObjectObserver<T> {

    /**
     * May be null; then every outcome simply leaves the indicator alone.
     */
    private final XRefreshView refreshView;

    public RefreshObjectObserver(@Nullable String interfaceName, XRefreshView refreshView, Class<T> type) {
        super(interfaceName, type);
        this.refreshView = refreshView;
    }

    @Override
    public void onError(Throwable e) {
        // Stopped before the parent handles the error, so the indicator is down whatever that
        // handling does.
        stopRefresh();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        stopRefresh();
        super.onComplete();
    }

    /**
     * Each outcome stops the refresh; callers add their handling.
     */
    @Override
    protected void onSuccess(T data) {
        // Overrides that skip super leave stopping the indicator to onComplete or onError.
        stopRefresh();
    }

    @Override
    protected void onLoginOut(String msg) {
        stopRefresh();
    }

    @Override
    protected void onErrorCode(String msg) {
        stopRefresh();
    }

    private void stopRefresh() {
        if (refreshView != null) {
            refreshView.stopRefresh();
        }
    }
}
