/*
 * Abstract contract that ties AbsPresenter to OrderListActivity: a list refresh that takes the
 * XRefreshView, and a share-info lookup keyed by order number.
 */
package com.brivitor.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.activity.OrderListActivity;

/**
 * Order List Presenter。
 * <p>
 * 对应订单列表页面中的刷新和分享信息加载。
 */
public abstract class OrderListPresenter extends AbsPresenter<OrderListActivity> {
    public abstract void refreshOrderList(XRefreshView refreshView);

    public abstract void loadShareInfo(String orderNo);
}
