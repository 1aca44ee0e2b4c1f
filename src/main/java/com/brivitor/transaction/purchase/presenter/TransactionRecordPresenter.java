/*
 * Abstract contract that binds TransactionRecordActivity to a single refresh operation, which
 * receives the XRefreshView handling pull-to-refresh.
 */
package com.brivitor.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.activity.TransactionRecordActivity;

/**
 * 交易记录Presenter。
 * <p>
 * 对应交易记录页面中的刷新逻辑。
 */
public abstract class TransactionRecordPresenter extends AbsPresenter<TransactionRecordActivity> {
    public abstract void refreshTransactions(XRefreshView xRefreshView);
}
