package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.transaction.purchase.presenter.TransactionRecordPresenter;

/**
 * 钱包交易记录
 */
public class TransactionRecordPresenterImpl extends TransactionRecordPresenter {

    /**
     * Loads the whole wallet record list with no paging arguments; refreshView is stopped through
     * super.
     */
    @Override
    public void refreshTransactions(XRefreshView xRefreshView) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getWalletRecordList(sessionId, userId)
                .subscribeWith(new RxRefreshSubscribe("getWalletRecordList", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // super runs first so the refresh view is stopped even when no view is
                        // attached.
                        super.onSuccess(data);
                        if (mView != null) {
                            mView.onResultSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        super.onFail(errorBean);
                        if (mView != null) {
                            mView.onResultError(errorBean);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        super.onErrorCode(data);
                        if (mView != null) {
                            // Error codes reuse onResultError with an ErrorBean built from
                            // resultInfo; the message is null when resultInfo is absent.
                            mView.onResultError(new ErrorBean(data.getString("resultInfo")));
                        }
                    }
                }));
    }
}
