/*
 * Abstract presenter bound to PurchaseBaseView that declares no operations of its own.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.PurchaseBaseView;

public abstract class PadListPresenter extends AbsPresenter<PurchaseBaseView> {
}
