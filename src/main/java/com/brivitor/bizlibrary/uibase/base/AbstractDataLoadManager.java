package com.brivitor.bizlibrary.uibase.base;

/**
 * Load state of a page that needs getRequestCount requests before it can be shown. Each request
 * reports startLoad when it is sent and then loadSuccess or loadFailure: the page shows loading
 * from the first start, is loaded once every request succeeded, and fails on the first failure.
 * A start after the page loaded or failed begins a new load of the whole page.
 */
public abstract class AbstractDataLoadManager {
    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int LOADED = 2;
    private static final int FAILED = 3;

    private final int mRequestCount;
    private int mSucceeded;
    private int mState = IDLE;

    public AbstractDataLoadManager(int requestCount) {
        mRequestCount = requestCount;
    }

    public void startLoad() {
        // A start while loading is ignored, so a second request's startLoad does not reset the
        // successes already counted.
        if (mState == LOADING) {
            return;
        }
        mState = LOADING;
        mSucceeded = 0;
        onLoading();
    }

    public void loadSuccess() {
        // Reports that arrive when not loading, e.g. a late answer after a failure, are dropped.
        if (mState != LOADING) {
            return;
        }
        mSucceeded++;
        // With a request count of 3, the third success shows the page. With a count of 0 or less,
        // the first success finishes it.
        if (mSucceeded >= mRequestCount) {
            mState = LOADED;
            onLoadSuccess();
        }
    }

    public void loadFailure(String message) {
        if (mState != LOADING) {
            return;
        }
        // The first failure ends the load, and later successes from the other requests are
        // ignored.
        mState = FAILED;
        onLoadFailure(message);
    }

    public boolean isLoaded() {
        return mState == LOADED;
    }

    protected abstract void onLoading();

    protected abstract void onLoadSuccess();

    protected abstract void onLoadFailure(String message);
}
