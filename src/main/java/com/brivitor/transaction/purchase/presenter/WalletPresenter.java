/*
 * Abstract contract for WalletActivity's presenter: load the wallet, and recharge a double amount
 * with an integer pay mode.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.activity.WalletActivity;

/**
 * 我的钱包及充值的控制类
 */
public abstract class WalletPresenter extends AbsPresenter<WalletActivity> {
    public abstract void loadWallet();

    public abstract void recharge(double amount, int payMode);
}
