/*
 * Abstract contract with one operation for AllPadListView; SimplePadListPresenterImpl passes its
 * argument to findAllSimplePadList as the pad code.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.AllPadListView;

/**
 * 云机简列表Presenter。
 * <p>
 * 对应 AllPadListView 所驱动的云机简列表加载逻辑。
 */
public abstract class SimplePadListPresenter extends AbsPresenter<AllPadListView> {
    public abstract void loadShareInfo(String postBody);
}
