/*
 * Loads the signed-in user's unread coupons and passes the list to CouponPresenter. It reads the
 * user id, access token and session id from shared preferences and stops quietly if any of them is
 * missing. Otherwise it subscribes to the unread-coupon request. A success goes to
 * showCouponDialog and an error code goes to onCouponLoadError, but only while the presenter's
 * host is alive.
 */
package com.brivitor.business.biz.coupon;

import android.text.TextUtils;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.business.bean.CouponBean;

import java.util.List;

public class CouponModel extends BaseActBizModel<CouponPresenter> {

    public void fetchUnreadCoupons() {

        // A stored id of 0 is the default for a missing value, so it counts as no login.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        if (userId == 0 || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) {
            // Returning here sends nothing to the presenter, so the host gets no completion call
            // from this path.
            return;
        }
        addSubscribe(DataManager.instance().findUnreadCouponList(sessionId, userId, accessToken)
                .subscribeWith(new ListObserver<CouponBean>("findUnreadCouponList", CouponBean.class) {
                    @Override
                    protected void onSuccess(List<CouponBean> result) {
                        // The presenter may be gone, or its activity finished, by the time the
                        // reply arrives; the callback is dropped then.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showCouponDialog(result);
                        }
                    }

                    @Override
                    protected void onErrorCode(String resultMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCouponLoadError(resultMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String resultMsg) {

                    }
                }));
    }
}
