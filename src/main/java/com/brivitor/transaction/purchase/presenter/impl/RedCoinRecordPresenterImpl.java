package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.transaction.purchase.presenter.PagedListPresenter;

/**
 * 红币充值记录，按页加载
 */
public class RedCoinRecordPresenterImpl extends PagedListPresenter {

    /**
     * Loads one page; pageIndex and pageSize go to the request unchanged, and refreshView is
     * handed to RxRefreshSubscribe.
     */
    @Override
    public void refreshPage(XRefreshView refreshView, int pageIndex, int pageSize) {
        if (mContext == null) {
            return;
        }
        // Session values are read again on every call rather than kept in fields.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getRedCoinRecord(sessionId, userId, accessToken, pageIndex, pageSize)
                .subscribeWith(new RxRefreshSubscribe("getRedCoinRecord", refreshView) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // super runs first so the refresh view is stopped before the view is
                        // updated, or even when no view is attached.
                        super.onSuccess(data);
                        if (mView != null) {
                            mView.onDetailSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        super.onFail(errorBean);
                        if (mView != null) {
                            mView.onDetailError(errorBean);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        super.onErrorCode(data);
                        if (mView != null) {
                            // Error codes pass the raw response to onDetailExtraLoaded, separate
                            // from the failures sent to onDetailError.
                            mView.onDetailExtraLoaded(data);
                        }
                    }
                }));
    }
}
