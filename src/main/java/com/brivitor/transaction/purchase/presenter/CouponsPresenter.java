/*
 * Abstract contract for CouponsFragment's presenter: a paged coupon load driven by an XRefreshView
 * and a PagerLoadManager, and a price calculation for one row.
 */
package com.brivitor.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.impl.CouponsFragment;

/**
 * Coupons Presenter。
 * <p>
 * 对应优惠券列表 Fragment 的分页加载和价格计算逻辑。
 */
public abstract class CouponsPresenter extends AbsPresenter<CouponsFragment> {
    /**
     * CouponsPresenterImpl renames these parameters: pageIndex goes to the pager observer,
     * tabState becomes a request string, and tabStatus is sent as goods id.
     */
    public abstract void loadCoupons(XRefreshView refreshView, PagerLoadManager loadManager,
                                     int pageIndex, int tabState, String tabStatus);

    public abstract void calculatePrice(String goodsId, String couponsCode, int position);
}
