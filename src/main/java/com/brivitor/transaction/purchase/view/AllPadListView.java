/*
 * Declares callbacks for a simple pad list, typed by IBaseView to SimplePadListPresenter, covering
 * a final result string, the loaded bean list, and the start and end of loading.
 */
package com.brivitor.transaction.purchase.view;

import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.SimplePadListPresenter;

import java.util.List;

public interface AllPadListView extends IBaseView<SimplePadListPresenter> {
    void findAllPadSimplePadFinal(String executeCloudPhoneSucc);

    void findAllPadSimplePadSuccess(List<AllSimplePadListBean> allSimplePadListBeans);

    void startLoad();

    void endLoad();
}
