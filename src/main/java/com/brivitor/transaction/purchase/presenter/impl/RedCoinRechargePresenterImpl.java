package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.transaction.purchase.presenter.PadRecordPresenter;

/**
 * 红币充值：红币商品与余额、支付方式、钱包余额，以及创建充值订单
 */
public class RedCoinRechargePresenterImpl extends PadRecordPresenter {

    /**
     * 红币商品和红币余额
     */
    @Override
    public void loadPadRecords() {
        // Stored session values are read through mContext, so without a context no request is sent
        // and the view gets no callback at all.
        if (mContext == null) {
            return;
        }
        // No access token is checked here; empty or zero defaults from the getters below are sent
        // as they are.
        addSubscribe(DataManager.instance().getRedCoinGoods(sessionId(), userId(), accessToken())
                .subscribeWith(new BaseJSONObserver("getRedCoinGoods") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onFlowLoaded(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onFlowError(errorBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        // Error codes hand the whole response to onFlowExtraLoaded rather than
                        // onFlowError, so the view decides what to show for each code.
                        if (mView != null) {
                            mView.onFlowExtraLoaded(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 支付方式（含钱包）；请求结束时停止下拉刷新
     */
    @Override
    public void refreshRecords(XRefreshView refreshView) {
        if (mContext == null) {
            return;
        }
        // The "1" is the flag that buySuperVip in the SVIP presenter passes as payChannel, and
        // goods id is fixed at 0 here.
        addSubscribe(DataManager.instance().getPayMode(sessionId(), userId(), "1", 0)
                .subscribeWith(new RxRefreshSubscribe("getPayModes", refreshView) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // super runs first so the pull-to-refresh is stopped even when no view is
                        // attached.
                        super.onSuccess(data);
                        if (mView != null) {
                            mView.onFlowStepLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        super.onFail(errorBean);
                        if (mView != null) {
                            mView.onFlowError(errorBean);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        super.onErrorCode(data);
                        if (mView != null) {
                            // The error code becomes an ErrorBean built from resultInfo so the
                            // view has one error path; if resultInfo is absent the message is
                            // null.
                            mView.onFlowError(new ErrorBean(data.getString("resultInfo")));
                        }
                    }
                }));
    }

    /**
     * 钱包余额（分），用于支付方式列表中钱包一项的显示；失败时归零
     */
    @Override
    public void loadRecordDetail(String recordId) {
        if (mContext == null) {
            return;
        }
        addSubscribe(DataManager.instance().getWalletBalance(sessionId(), userId(), accessToken())
                .subscribeWith(new BaseJSONObserver("getWalletBalance") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView == null) {
                            return;
                        }
                        // getIntValue yields 0 when walletAmount is missing or null, while a
                        // missing "response" object resets the balance instead.
                        JSONObject response = jsonObject.getJSONObject("response");
                        if (response != null) {
                            // The balance reaches the view through its onErrorCode callback, not
                            // through a success callback.
                            mView.onErrorCode(response.getIntValue("walletAmount"));
                        } else {
                            mView.onFlowReset();
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onFlowReset();
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onFlowReset();
                        }
                    }
                }));
    }

    /**
     * 创建红币充值订单：pageIndex 为充值金额（元），pageSize 为所选红币商品 id（自定义金额时为 -1）
     */
    @Override
    public void loadRecordPage(int pageIndex, int pageSize) {
        if (mContext == null) {
            return;
        }
        // Goods id goes first as a string, then the amount: a custom 50 yuan gives ("-1", 50), and
        // a chosen product with id 7 and amount 30 gives ("7", 30).
        addSubscribe(DataManager.instance().rechargeRedCoin(sessionId(), userId(), String.valueOf(pageSize), pageIndex,
                accessToken())
                .subscribeWith(new BaseJSONObserver("redCoinRecharge") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView == null) {
                            return;
                        }
                        JSONObject response = jsonObject.getJSONObject("response");
                        // The view receives null when the response carries no "response" object or
                        // no orderId.
                        mView.onFlowMessage(response == null ? null : response.getString("orderId"));
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onFlowWarning(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onFlowSummaryLoaded(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Falls back to an empty string when no session is stored; the cast assumes the value was
     * stored as a String.
     */
    private String sessionId() {
        return (String) CCSPUtil.get(mContext, "session_id", "");
    }

    /**
     * Falls back to 0 when no user id is stored; the cast assumes the value was stored as an int.
     */
    private int userId() {
        return (int) CCSPUtil.get(mContext, "userId", 0);
    }

    private String accessToken() {
        return (String) CCSPUtil.get(mContext, "access_token", "");
    }
}
