package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.transaction.purchase.presenter.SuperVipRefundPresenter;

/**
 * SVIP refund requests with the stored session: refund progress, refund details, the refund
 * application and the auto-renew switch; each outcome goes to its view callback.
 */
public class RefundPresenterImpl extends SuperVipRefundPresenter {

    /**
     * Refund progress for one pad; unlike the red coin requests, only session id and user id are
     * sent, with no access token.
     */
    @Override
    public void queryRefundStatus(String padCode) {
        // Without a context the stored session cannot be read, so nothing is requested and no
        // callback fires.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getSvipRefundState(sessionId, userId, padCode)
                .subscribeWith(new BaseJSONObserver("getSvipRefundState") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onSummaryLoaded(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // Failures pass only the message text; error codes below pass the
                            // whole response object.
                            mView.onSummaryError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onSummaryExtra(object);
                        }
                    }
                }));
    }

    /**
     * Refund details for one pad; the success outcome goes to onTotalLoaded and error codes go to
     * onPriceLoaded.
     */
    @Override
    public void queryRefundInfo(String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getSvipRefundInfo(sessionId, userId, padCode)
                .subscribeWith(new BaseJSONObserver("getSvipRefundInfo") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onTotalLoaded(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onSummaryExtraError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onPriceLoaded(object);
                        }
                    }
                }));
    }

    /**
     * Each call sends a new refund application; this presenter keeps no state between calls.
     */
    @Override
    public void applyRefund(String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().applySvipRefund(sessionId, userId, padCode)
                .subscribeWith(new BaseJSONObserver("applySvipRefund") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onItemLoaded(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onTotalError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onTaxLoaded(object);
                        }
                    }
                }));
    }

    /**
     * Switches auto-renew for one pad, with the outcomes delivered to onDiscountLoaded,
     * onPriceError and onPointsLoaded.
     */
    @Override
    public void setAutoRenew(int userPadId, boolean autoRenew) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The flag is sent as 1 or 0 and the pad id as a string: (123, true) becomes (1, "123").
        addSubscribe(DataManager.instance().autoRenew(sessionId, userId, autoRenew ? 1 : 0, String.valueOf(userPadId))
                .subscribeWith(new BaseJSONObserver("autoRenew") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onDiscountLoaded(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onPriceError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onPointsLoaded(object);
                        }
                    }
                }));
    }
}
