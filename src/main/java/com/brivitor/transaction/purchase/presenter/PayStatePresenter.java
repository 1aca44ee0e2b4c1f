/*
 * Abstract contract with one operation: load the pay result for PayStateActivity from a query
 * token.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.activity.PayStateActivity;

/**
 * Pay Result Presenter。
 * <p>
 * 对应支付结果页面中的订单状态加载逻辑。
 */
public abstract class PayStatePresenter extends AbsPresenter<PayStateActivity> {
    public abstract void loadPayState(String queryToken);
}
