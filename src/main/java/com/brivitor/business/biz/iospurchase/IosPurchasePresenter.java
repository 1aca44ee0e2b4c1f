/*
 * Rechecks iOS pad purchase availability through IosPurchaseModel each time the host activity
 * resumes, so the global flag follows the server's latest answer.
 */
package com.brivitor.business.biz.iospurchase;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;

public class IosPurchasePresenter extends BaseActBizPresenter {

    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    protected IosPurchaseModel createModel() {
        return new IosPurchaseModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPurchaseSupport();
    }

    public void refreshPurchaseSupport() {
        ((IosPurchaseModel) mModel).checkIosPurchaseEnabled();
    }
}
