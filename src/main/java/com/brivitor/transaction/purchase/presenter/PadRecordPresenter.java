/*
 * Abstract contract for a PurchaseFlowView presenter: a full record load, a detail lookup by
 * record id, an XRefreshView-driven refresh, and a page fetch by index and size.
 */
package com.brivitor.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.PurchaseFlowView;

public abstract class PadRecordPresenter extends AbsPresenter<PurchaseFlowView> {
    public abstract void loadPadRecords();

    public abstract void loadRecordDetail(String recordId);

    public abstract void refreshRecords(XRefreshView refreshView);

    public abstract void loadRecordPage(int pageIndex, int pageSize);
}
