package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.impl.SuperVipRefundFragment;

/**
 * Super VIP Refund Presenter。
 */
public abstract class SuperVipRefundPresenter extends AbsPresenter<SuperVipRefundFragment> {
    /**
     * Turns the SVIP auto-renew of the user's pad on or off.
     */
    public abstract void setAutoRenew(int userPadId, boolean autoRenew);

    public abstract void queryRefundStatus(String padCode);

    public abstract void queryRefundInfo(String padCode);

    public abstract void applyRefund(String padCode);
}
