package com.brivitor.basic.data.http.rxobserver;

import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.jalvinia.libnetwork.response.BaseResponse;

/**
 * A BaseJSONObserver for a page whose whole content is one request: the page's load manager shows
 * the content when a reply came, or the failure when none could be had.
 */
public abstract class RxSinglePageSubscribe extends BaseJSONObserver {

    private final AbstractDataLoadManager loadManager;

    public RxSinglePageSubscribe(AbstractDataLoadManager loadManager) {
        super();
        this.loadManager = loadManager;
    }

    @Override
    public void onNext(BaseResponse<String> result) {
        // Marked loaded before super passes the reply on, so the content is visible when the
        // callbacks fill it. A reply with an error code still counts as loaded, because only
        // getError() decides.
        if (loadManager != null && result != null && result.getError() == null) {
            loadManager.loadSuccess();
        }
        super.onNext(result);
    }

    /**
     * Network failures and unreadable replies leave the page in its failed state.
     */
    @Override
    protected void onErrorCode(String exc) {
        // The failed state is shown before super turns the text into onFail.
        if (loadManager != null) {
            loadManager.loadFailure(exc);
        }
        super.onErrorCode(exc);
    }
}
