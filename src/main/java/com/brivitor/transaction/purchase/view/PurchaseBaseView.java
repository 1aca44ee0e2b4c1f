/*
 * Marker view typed to PadListPresenter with no callbacks of its own.
 */
package com.brivitor.transaction.purchase.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PadListPresenter;

public interface PurchaseBaseView extends IBaseView<PadListPresenter> {

}
