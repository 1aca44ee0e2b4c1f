package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.purchase.presenter.WalletPresenter;

/**
 * 钱包：加载余额与充值商品，创建充值订单
 */
public class WalletPresenterImpl extends WalletPresenter {

    @Override
    public void loadWallet() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getWalletGoods(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("getWalletGoods") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.getWalletGoodsSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        ToastHelper.show(errorBean.getErrorMsg());
                        // With no reply, the error-code callback still ends the view's refresh.
                        if (mView != null) {
                            mView.getWalletGoodsErrorCode(null);
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.getWalletGoodsErrorCode(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 充值：amount 为自定义金额（元），payMode 为所选充值商品 id（自定义金额时为 0）
     */
    @Override
    public void recharge(double amount, int payMode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().rechargeWallet(sessionId, userId, amount, payMode)
                .subscribeWith(new BaseJSONObserver("rechargeWallet") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            JSONObject order = jsonObject.getJSONObject("resultInfo");
                            mView.rechargeWalletSuccess(order == null ? null : order.getString("orderId"));
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.rechargeWalletFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.rechargeWalletErrorCode(jsonObject);
                        }
                    }
                }));
    }
}
