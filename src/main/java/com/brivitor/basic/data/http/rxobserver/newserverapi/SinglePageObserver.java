package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.jalvinia.libnetwork.response.BaseResponse;

/**
 * An ObjectObserver for a page whose whole content is one request: the page's load manager shows
 * the content when a reply came, or the failure when none could be had.
 */
public abstract class SinglePageObserver<T> extends ObjectObserver<T> {

    private final AbstractDataLoadManager loadManager;

    public SinglePageObserver(@Nullable String interfaceName, AbstractDataLoadManager loadManager, Class<T> type) {
        super(interfaceName, type);
        this.loadManager = loadManager;
    }

    @Override
    public void onNext(BaseResponse<String> result) {
        // Only a non-null reply without an error marks the page loaded; a reply carrying an error
        // leaves the load manager as it was and still goes to the parent.
        if (loadManager != null && result != null && result.getError() == null) {
            loadManager.loadSuccess();
        }
        super.onNext(result);
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable leaves the load manager untouched, but the parent still receives it.
        if (loadManager != null && e != null) {
            loadManager.loadFailure(e.toString());
        }
        super.onError(e);
    }
}
