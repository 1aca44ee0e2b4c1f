package com.brivitor.basic.data.http.rxobserver;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;

/**
 * A BaseJSONObserver for one page of a ViewPager with pull-to-refresh: the refresh stops, and the
 * pager's load manager shows that page's content or its failure.
 */
public class RxVPagerSubscribe extends BaseJSONObserver {

    private final XRefreshView refreshView;
    private final PagerLoadManager pagerLoadManager;
    /**
     * Index of the pager page this request loads, passed to the load manager unchanged.
     */
    private final int page;

    public RxVPagerSubscribe(@Nullable String interfaceName, XRefreshView refreshView,
                             PagerLoadManager pagerLoadManager, int page) {
        super(interfaceName);
        this.refreshView = refreshView;
        this.pagerLoadManager = pagerLoadManager;
        this.page = page;
    }

    /**
     * Every outcome stops the refresh. Only onFail, where no reply came, marks the page as failed.
     */
    @Override
    protected void onSuccess(JSONObject jsonObject) {
        stopRefresh();
        if (pagerLoadManager != null) {
            pagerLoadManager.loadSuccess(page);
        }
    }

    @Override
    protected void onFail(ErrorBean errorBean) {
        stopRefresh();
        if (pagerLoadManager != null) {
            // The failure text is taken from the ErrorBean that BaseJSONObserver built from the
            // short error text.
            pagerLoadManager.loadFailure(page, errorBean.getErrorMsg());
        }
    }

    /**
     * The server answered, so the page shows its content; the caller shows the error.
     */
    @Override
    protected void onErrorCode(JSONObject jsonObject) {
        stopRefresh();
        if (pagerLoadManager != null) {
            pagerLoadManager.loadSuccess(page);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stopped before the parent handles the error, whatever the parent then calls.
        stopRefresh();
        super.onError(e);
    }

    private void stopRefresh() {
        if (refreshView != null) {
            refreshView.stopRefresh();
        }
    }
}
