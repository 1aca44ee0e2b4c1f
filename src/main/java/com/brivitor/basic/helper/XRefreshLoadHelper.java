package com.brivitor.basic.helper;

import android.util.SparseArray;

/**
 * Paging state of a list loaded page by page (page 1 first): which page was asked for last,
 * whether another page may follow, and the pages received so far, keyed by page number. The
 * listener loads the pages and hears about each result.
 */
public class XRefreshLoadHelper<T> {

    public interface XRefreshLoadListener {
        /**
         * Load this page; the answer comes back through putLoadData or loadDataFinal.
         */
        void onLoadPage(int pageNum);

        /**
         * Whether a page like this one (of the given page size) may have a next page.
         */
        boolean isHaveNextPage(Object result, int pageSize);

        void onLoadSuccess(Object result);

        void onLoadNextSuccess(Object result);

        /**
         * The first page failed.
         */
        void onLoadFinal();

        /**
         * A later page failed.
         */
        void onLoadNextFinal();

        /**
         * All pages received so far, after each new page.
         */
        void onRefreshData(SparseArray arrayData);

        void onNotHaveNextPage();
    }

    private final int loadPageSize;
    private final XRefreshLoadListener listener;
    /**
     * Keyed by page number, so a page that arrives twice replaces the earlier copy.
     */
    private final SparseArray<T> pageData = new SparseArray<>();
    private int pageNum = 1;
    private boolean haveNextPage = true;
    private boolean loading = false;

    /**
     * loadPageSize is only handed to the listener's isHaveNextPage check.
     */
    public XRefreshLoadHelper(int loadPageSize, XRefreshLoadListener listener) {
        this.loadPageSize = loadPageSize;
        this.listener = listener;
    }

    /**
     * Starts over: drops the pages received so far and asks for page 1.
     */
    public void onReload() {
        pageNum = 1;
        haveNextPage = true;
        // Marks page 1 as outstanding, so onLoadNextPage is ignored until it succeeds or fails.
        loading = true;
        // The old pages are dropped before the request goes out, so a late answer for them can
        // still put them back.
        pageData.clear();
        listener.onLoadPage(pageNum);
    }

    public void onLoadNextPage() {
        // There is one request at a time. Once a page says nothing follows, only onReload asks
        // again.
        if (!haveNextPage || loading) {
            return;
        }
        loading = true;
        pageNum++;
        listener.onLoadPage(pageNum);
    }

    /**
     * Asks for the next page before the user reaches the end of the list.
     */
    public void onPreLoadNextPage() {
        onLoadNextPage();
    }

    public void putLoadData(int page, T data) {
        // Any answer, for any page, ends the loading state.
        loading = false;
        pageData.put(page, data);
        // This decides from the newest page only. A later onLoadNextPage depends on it.
        haveNextPage = listener.isHaveNextPage(data, loadPageSize);
        if (page == 1) {
            listener.onLoadSuccess(data);
        } else {
            listener.onLoadNextSuccess(data);
        }
        // The listener gets a shallow copy of the map, so changes to the copy's keys leave this
        // helper's pages alone.
        listener.onRefreshData(pageData.clone());
        if (!haveNextPage) {
            listener.onNotHaveNextPage();
        }
    }

    /**
     * The page could not be had; a later page may be asked for again.
     */
    public void loadDataFinal(int page) {
        loading = false;
        // After a failed page 1, pageNum stays 1, and onReload is the way to retry.
        if (page == 1) {
            listener.onLoadFinal();
        } else {
            // Steps back only when the failed page is the newest one asked for. For example, if
            // page 3 fails, pageNum becomes 2 and the next call asks for 3 again.
            if (pageNum == page) {
                pageNum--;
            }
            listener.onLoadNextFinal();
        }
    }

    public boolean isHaveNextPage() {
        return haveNextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getLoadPageSize() {
        return loadPageSize;
    }

    /**
     * Returns the live map, not a copy. Changes to it show up here.
     */
    public SparseArray<T> getAllPageData() {
        return pageData;
    }
}
