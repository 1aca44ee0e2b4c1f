package com.brivitor.bizlibrary.uibase.base;

import android.util.SparseIntArray;

/**
 * Load state of each page of a tab pager. Selecting a page loads it only when it was never
 * loaded or its last load failed; reloadPage (a pull or the refresh button) always loads it
 * again. The request of a page reports back with loadSuccess or loadFailure and its page index.
 */
public class PagerLoadManager {
    private static final int LOADING = 1;
    private static final int LOADED = 2;
    private static final int FAILED = 3;

    public interface PageLoader {

        void loadPage(int position);

        void onPageLoadSuccess(int position);

        void onPageLoadFailure(int position, String message);
    }

    private final PageLoader mLoader;
    /**
     * SparseIntArray returns 0 for a position never seen, which matches no state, so that page
     * loads when selected.
     */
    private final SparseIntArray mStates = new SparseIntArray();

    public PagerLoadManager(PageLoader loader) {
        mLoader = loader;
    }

    public void selectPage(int position) {
        int state = mStates.get(position);
        // Selecting a page that is still loading sends no second request.
        if (state == LOADING || state == LOADED) {
            return;
        }
        reloadPage(position);
    }

    public void reloadPage(int position) {
        // LOADING is stored before loadPage, so a request that reports back at once is not
        // overwritten afterwards.
        mStates.put(position, LOADING);
        mLoader.loadPage(position);
    }

    /**
     * The state is not checked here; a report for any page sets its state and updates its views.
     */
    public void loadSuccess(int position) {
        mStates.put(position, LOADED);
        mLoader.onPageLoadSuccess(position);
    }

    public void loadFailure(int position, String message) {
        mStates.put(position, FAILED);
        mLoader.onPageLoadFailure(position, message);
    }

    public boolean isPageLoaded(int position) {
        return mStates.get(position) == LOADED;
    }
}
