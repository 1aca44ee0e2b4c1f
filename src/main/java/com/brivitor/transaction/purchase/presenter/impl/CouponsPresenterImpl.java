/*
 * Loads coupons page by page and prices an order with a chosen coupon for CouponsFragment. Both
 * requests take the session id and user id from CCSPUtil storage and return early without a
 * context. The coupon list uses RxVPagerSubscribe, which receives the refresh view, load manager
 * and page index, and every view callback echoes that index back. The price calculation uses
 * BaseJSONObserver and returns the coupon code and list position along with the reply.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxVPagerSubscribe;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;
import com.brivitor.transaction.purchase.presenter.CouponsPresenter;

/**
 * 优惠券列表的业务类
 */

public class CouponsPresenterImpl extends CouponsPresenter {

    /**
     * daysIndex is the page index given to the pager observer and returned in each callback;
     * couponIndex is converted to a string for the request, and goodsId is passed through
     * unchanged.
     */
    @Override
    public void loadCoupons(XRefreshView xRefreshView, PagerLoadManager loadManager, int daysIndex, int couponIndex, String goodsId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .getCoupoonList(sessionId, userId, String.valueOf(couponIndex), goodsId)
                .subscribeWith(new RxVPagerSubscribe("getCoupoonList",
                        xRefreshView, loadManager, daysIndex) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The pager superclass handles the reply first, then the view gets the
                        // data tagged with daysIndex; for example, page 2 results in
                        // onDataLoadedWithCode(data, 2).
                        super.onSuccess(data);
                        if (mView != null)
                            mView.onDataLoadedWithCode(data, daysIndex);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null)
                            mView.onErrorWithCode(errorBean.getErrorMsg(), daysIndex);
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        super.onErrorCode(data);
                        if (mView != null)
                            mView.onSecondaryDataLoaded(data, daysIndex);
                    }
                }));
    }

    /**
     * The fourth request argument is null and the last is a fixed "0"; only goods id and coupon
     * code vary per call.
     */
    @Override
    public void calculatePrice(String goodsId, String couponCode, int position) {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .orderPriceCalculator(sessionId, userId, goodsId, null, couponCode, "0")
                .subscribeWith(new BaseJSONObserver("orderPriceCalculator") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (mView != null)
                            mView.onDataLoadedWithMessage(data, couponCode, position);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // Failure returns the goods id, coupon code and position together with
                            // the message text.
                            mView.onTradeResult(errorBean.getErrorMsg(), goodsId, couponCode, position);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        // Error-code replies go to onDataLoaded without the coupon code or
                        // position.
                        if (mView != null)
                            mView.onDataLoaded(data);
                    }
                }));
    }
}
