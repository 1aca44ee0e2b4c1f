package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.impl.SuperVipRefundFragment;

/**
 * Super VIP Refund Presenter。
 */
public abstract class SuperVipRefundPresenter extends AbsPresenter<SuperVipRefundFragment> {
    /**
     * Enables or disables refunding for a single payment type.
     */
    public abstract void setRefundState(int payType, boolean enabled);

    public abstract void loadRefund(String remark);

    public abstract void submitRefund(String remark);

    /**
     * Every refund operation takes only a remark string.
     */
    public abstract void cancelRefund(String remark);
}
