/*
 * Fetches the current user's coupons for one product and hands them to the coupon view, split into
 * three groups. loadCoupons reads the user id and session id from stored preferences, asks for
 * statuses 0, 1 and 2 in one request, and registers the subscription through addSubscribe. The
 * observer sends transport failures and server error codes to showError, and on success parses
 * each status group into a GoodsCouponBean list. Every callback checks mView first, so nothing is
 * shown when no view is attached.
 */
package com.brivitor.transaction.purchase.presenter.impl2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.brivitor.transaction.purchase.presenter2.CouponPresenter;

import java.util.List;

public class CouponPresenterImpl extends CouponPresenter {

    @Override
    public void loadCoupons(int productId) {
        // Without a context the stored credentials cannot be read, so no request is sent.
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        // The server groups its reply by these same status codes, which is why onSuccess reads the
        // keys "0", "1" and "2".
        String status = "0,1,2";
        addSubscribe(DataManager.instance().getCouponList(String.valueOf(userId), sessionID, status, String.valueOf(productId)).subscribeWith(new BaseJSONObserver("getCouponList") {
            @Override
            protected void onFail(ErrorBean bean) {
                if (mView != null) {
                    mView.showError(bean.getErrorMsg());
                }
            }

            @Override
            protected void onErrorCode(JSONObject result) {
                if (mView != null) {
                    try {
                        // For server-side errors, the message text is carried in the resultInfo
                        // field of the error payload.
                        String error = result.getString("resultInfo");
                        mView.showError(error);
                    } catch (JSONException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }

            @Override
            protected void onSuccess(JSONObject resultInfo) {
                try {
                    // The callback argument is the whole response; the grouped coupons sit under
                    // its resultInfo object, and without it nothing is shown.
                    JSONObject jsonObject = resultInfo.getJSONObject("resultInfo");
                    if (jsonObject == null || mView == null) {
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("0");
                    List<GoodsCouponBean> unStart = null;
                    if (jsonArray != null) {
                        // Serialising the array and parsing it again turns the untyped JSONArray
                        // into a typed bean list; a missing group leaves its list null rather than
                        // empty.
                        unStart = JSONObject.parseArray(jsonArray.toString(), GoodsCouponBean.class);
                    }

                    jsonArray = jsonObject.getJSONArray("1");
                    List<GoodsCouponBean> Available = null;
                    if (jsonArray != null) {
                        Available = JSONObject.parseArray(jsonArray.toString(), GoodsCouponBean.class);
                    }

                    jsonArray = jsonObject.getJSONArray("2");
                    List<GoodsCouponBean> started = null;
                    if (jsonArray != null) {
                        started = JSONObject.parseArray(jsonArray.toString(), GoodsCouponBean.class);
                    }
                    // The argument order differs from the key order: the view receives group "1"
                    // first, then "0", then "2", and any of them may be null.
                    mView.showCoupons(Available, unStart, started);

                } catch (JSONException e) {
                    System.out.println(e.getMessage());
                }
            }
        }));
    }
}
