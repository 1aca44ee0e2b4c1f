/*
 * Abstract contract that binds a single paged refresh to PurchaseDetailView; callers supply the
 * XRefreshView plus the page index and size.
 */
package com.brivitor.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.PurchaseDetailView;

/**
 * 分页刷新列表的Presenter。
 */
public abstract class PagedListPresenter extends AbsPresenter<PurchaseDetailView> {
    public abstract void refreshPage(XRefreshView refreshView, int pageIndex, int pageSize);
}
