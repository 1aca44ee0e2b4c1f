package com.brivitor.basic.data.http.rxobserver;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;

/**
 * A BaseJSONObserver for a pull-to-refresh page: the refresh indicator stops once the request
 * ends, whatever its outcome; callers add their own handling on top.
 */
public class RxRefreshSubscribe extends BaseJSONObserver {

    private final XRefreshView refreshView;

    public RxRefreshSubscribe(@Nullable String interfaceName, XRefreshView refreshView) {
        super(interfaceName);
        this.refreshView = refreshView;
    }

    /**
     * The indicator stops in each outcome. Subclasses that override these callbacks must call
     * super, or it keeps spinning.
     */
    @Override
    protected void onSuccess(JSONObject jsonObject) {
        stopRefresh();
    }

    @Override
    protected void onFail(ErrorBean errorBean) {
        stopRefresh();
    }

    @Override
    protected void onErrorCode(JSONObject jsonObject) {
        stopRefresh();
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
