/*
 * Declares wallet recharge callbacks typed to WalletPresenter. Goods arrive as JSON, and a
 * recharge reports an order code on success, a message on failure, or a JSON error payload.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.WalletPresenter;

public interface WalletRechargeView extends IBaseView<WalletPresenter> {
    void getWalletGoodsSuccess(JSONObject jsonObject);

    void getWalletGoodsErrorCode(JSONObject jsonObject);

    void rechargeWalletSuccess(String orderCode);

    void rechargeWalletFail(String errorMsg);

    void rechargeWalletErrorCode(JSONObject jsonObject);
}
