/*
 * Runs pad exchange requests through DataManager and reports results to a PadExchangeFragment
 * view. exchangePad, selectPad and bindLoadManager read session values through mContext and return
 * early when it is null. confirmExchange only passes its two codes, so it has no such guard.
 * BaseJSONObserver replies are split into onSuccess, onFail and onErrorCode, while ObjectObserver
 * and SinglePageObserver replies are cast to the bean class given to the observer. Each view call
 * is skipped when mView is null, except the toast in confirmExchange.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.RbcRateBean;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.SinglePageObserver;
import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.purchase.view.impl.PadExchangeFragment;

public class PadExchangePresenterImpl extends com.brivitor.transaction.purchase.presenter.PadExchangePresenter {

    @Override
    public void exchangePad(String code, final String fromCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Both codes go to getPadRbcStandard. A successful reply goes to onUserDataLoaded and an
        // error-code reply goes to onBalanceLoaded, so the view receives raw JSON on both paths.
        addSubscribe(DataManager.instance().getPadRbcStandard(sessionId, userId, code, fromCode)
                .subscribeWith(new BaseJSONObserver("getPadRbcStandard") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onUserDataLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onUserError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onBalanceLoaded(data);
                        }
                    }
                }));
    }

    @Override
    public void selectPad(String code, final int position) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // position is sent as its decimal text, so 3 becomes "3". Because it is final, onFail can
        // capture it and give the view the same position along with the error message.
        addSubscribe(DataManager.instance().exchangeDevice(sessionId, userId, code, String.valueOf(position))
                .subscribeWith(new BaseJSONObserver("exchangeDevice") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onCouponLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onUserErrorWithCode(errorBean.getErrorMsg(), position);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onOrderLoaded(data);
                        }
                    }
                }));
    }

    @Override
    public void bindLoadManager(AbstractDataLoadManager manager) {
        if (mContext == null) {
            return;
        }
        // A null manager ends the call before any request is made, because the SinglePageObserver
        // below is built around it.
        if (manager == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // getUserInfo takes userId first and sessionId last, an argument order that differs from
        // the other requests in this class.
        addSubscribe(DataManager.instance().getUserInfo(userId, accessToken, sessionId)
                .subscribeWith(new SinglePageObserver("findUserInfo", manager, UserInfo.class) {
                    @Override
                    protected void onSuccess(Object info) {
                        // The cast matches the UserInfo.class given to the observer.
                        handleUserInfo((UserInfo) info);
                    }

                    protected void handleUserInfo(UserInfo info) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onUserInfoLoaded(info);
                        }
                    }

                    @Override
                    protected void onErrorCode(String code) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onBalanceError(code);
                        }
                    }

                    // A logout code is routed to onCouponError, separately from onErrorCode, which
                    // goes to onBalanceError.
                    @Override
                    protected void onLoginOut(String code) {
                        if (mView != null) {
                            ((PadExchangeFragment) mView).onCouponError(code);
                        }
                    }
                }));
    }

    @Override
    public void confirmExchange(final String fromCode, final String rbcCode) {
        addSubscribe(DataManager.instance().getRbcExchangeRate(fromCode, rbcCode)
                .subscribeWith(new ObjectObserver("exchangePadTimeRate", RbcRateBean.class) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleRbcRate((RbcRateBean) data);
                    }

                    protected void handleRbcRate(RbcRateBean rbcRateBean) {
                        // If the cast yields null, no view method runs, so the view is called only
                        // with a real rate.
                        if (mView != null && rbcRateBean != null) {
                            ((PadExchangeFragment) mView).onUserResult(fromCode, rbcCode, rbcRateBean.getRbcRate());
                        }
                    }

                    @Override
                    protected void onErrorCode(String code) {
                        // The code is shown as a toast at once, without checking mView, so it
                        // appears even after the view has detached.
                        ToastHelper.show(code);
                    }
                }));
    }
}
