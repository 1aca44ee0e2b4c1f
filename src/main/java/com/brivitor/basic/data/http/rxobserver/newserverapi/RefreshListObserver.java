package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;

/**
 * A ListObserver for a pull-to-refresh list: the refresh indicator stops once the request ends,
 * whatever its outcome.
 */
public abstract class RefreshListObserver<T> extends ListObserver<T> {

    private final XRefreshView refreshView;

    public RefreshListObserver(@Nullable String interfaceName, XRefreshView refreshView, Class<T> type) {
        super(interfaceName, type);
        this.refreshView = refreshView;
    }

    @Override
    public void onError(Throwable e) {
        stopRefresh();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        stopRefresh();
        super.onComplete();
    }

    private void stopRefresh() {
        if (refreshView != null) {
            refreshView.stopRefresh();
        }
    }
}
