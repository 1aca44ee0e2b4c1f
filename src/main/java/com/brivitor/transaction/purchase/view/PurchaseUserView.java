/*
 * Declares user data callbacks typed to PadExchangePresenter. They deliver JSON, a UserInfo,
 * balance, coupon and order results, and errors either as a bare code, a code with an int, or a
 * code, message and result code.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PadExchangePresenter;

public interface PurchaseUserView extends IBaseView<PadExchangePresenter> {

    void onUserDataLoaded(JSONObject object);

    void onUserInfoLoaded(UserInfo userInfo);

    void onUserError(String errCode);

    void onUserResult(String errCode, String errMsg, int resultCode);

    void onUserErrorWithCode(String errCode, int code);

    void onBalanceLoaded(JSONObject object);

    void onBalanceError(String errCode);

    void onCouponLoaded(JSONObject object);

    void onCouponError(String errCode);

    void onOrderLoaded(JSONObject object);

}
