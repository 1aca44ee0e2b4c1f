/*
 * Loads order detail and app version data through DataManager and routes the results to
 * WebRfFragment. loadOrderDetail reads the session id and user id from CCSPUtil storage and sends
 * them with the order number. The decoded OrderConfirm goes to onOrderConfirmed, and an error or
 * logout code goes to showError. checkUpdate passes the decoded VersionBean to onVersionLoaded,
 * and an error code or a logout only dismisses the loading indicator. Each callback is skipped
 * once the view is gone.
 */
package com.brivitor.webview.presenter.impl;

import com.jalvinia.libnetwork.response.BaseResponse;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.VersionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.webview.presenter.WebRfPresenter;
import com.brivitor.webview.view.impl.WebRfFragment;

import io.reactivex.Observable;

public class WebRfPresenterImpl extends WebRfPresenter {
    @Override
    public void loadOrderDetail(String orderNo) {
        // Missing values fall back to an empty string and 0, so a request is still sent with those
        // defaults. The stored userId must be an Integer, or the cast throws.
        String sessionId = (String) CCSPUtil.get(mContext,"session_id","");
        int userId = (Integer) CCSPUtil.get(mContext,"userId",Integer.valueOf(0));
        String access_token = (String) CCSPUtil.get(mContext,"access_token","");
        Observable<BaseResponse<String>> orderConfirmObservable = DataManager.instance()
                .getOrderDetail(sessionId,userId,orderNo);

        // The class passed to the observer matches the OrderConfirm cast in onSuccess.
        addSubscribe(orderConfirmObservable.subscribeWith(new ObjectObserver("getOrderDetail",OrderConfirm.class) {
            @Override
            protected void onSuccess(Object object) {
                showOrderDetail((OrderConfirm) object);
            }

            protected void showOrderDetail(OrderConfirm result) {
                if (mView != null) {
                    ((WebRfFragment) mView).onOrderConfirmed(result);
                }
            }

            @Override
            protected void onErrorCode(String errorCode) {
                if (mView != null) {
                    ((WebRfFragment) mView).showError(errorCode);
                }
            }

            // A logout code reaches the view through the same showError path as other error codes.
            @Override
            protected void onLoginOut(String code) {
                if (mView != null) {
                    ((WebRfFragment) mView).showError(code);
                }
            }
        }));
    }

    @Override
    public void checkUpdate(String appType, String appVersion) {
        Rlog.d("AppVersionManager","checkForUpdate");
        addSubscribe(DataManager.instance().checkVersion(appType, appVersion,true)
                .subscribeWith(new ObjectObserver("checkVersion", VersionBean.class) {

                    @Override
                    public void onSuccess(Object t) {
                        onVersionLoaded((VersionBean) t);
                    }

                    public void onVersionLoaded(VersionBean result) {
                        if (mView != null) {
                            ((WebRfFragment) mView).onVersionLoaded(result);
                        }
                    }

                    // Unlike loadOrderDetail, a version error shows nothing to the user and only
                    // stops the loading indicator.
                    @Override
                    public void onErrorCode(String code) {
                        if (mView != null) {
                            ((WebRfFragment) mView).dismissLoading();
                        }
                    }

                    @Override
                    protected void onLoginOut(String code) {
                        if (mView != null) {
                            ((WebRfFragment) mView).dismissLoading();
                        }
                    }
                }));

    }
}
