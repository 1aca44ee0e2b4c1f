package com.brivitor.basic.data.http.rxobserver;

import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;

/**
 * A BaseJSONObserver for a pull-to-refresh page: the refresh indicator stops once the request
 * ends, whatever its outcome.
 */
public abstract class RxRefreshSubscribe extends BaseJSONObserver {

    private final XRefreshView refreshView;

    public RxRefreshSubscribe(@Nullable String interfaceName, XRefreshView refreshView) {
        super(interfaceName);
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
