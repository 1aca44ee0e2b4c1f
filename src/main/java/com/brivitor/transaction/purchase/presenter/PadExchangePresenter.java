/*
 * Abstract contract for PadExchangeFragment's presenter: select a pad by code and list position,
 * request an exchange by code and type, confirm an old-to-new swap, and bind a data load manager.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.impl.PadExchangeFragment;

/**
 * PAD 转换Presenter。
 */
public abstract class PadExchangePresenter extends AbsPresenter<PadExchangeFragment> {
    public abstract void selectPad(String padCode, int position);

    public abstract void exchangePad(String padCode, String padType);

    public abstract void confirmExchange(String oldPadCode, String newPadCode);

    public abstract void bindLoadManager(AbstractDataLoadManager dataLoadManager);
}
