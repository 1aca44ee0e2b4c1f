/*
 * Loads control codes through ControlCodeModel, keeps them as pending keys in the global device
 * data holder, and clears them when the view is destroyed.
 */
package com.brivitor.device.biz.padgrid.controlcode;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.global.DeviceGlobalDataHolder;

import java.util.List;

public class ControlCodePresenter extends BaseFragBizPresenter {

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected ControlCodeModel createBizModel() {
        return new ControlCodeModel();
    }

    public void loadControlCodes() {
        ((ControlCodeModel) mModel).fetchControlCodes();
    }

    public void applyControlCodes(List<String> codes) {
        DeviceGlobalDataHolder.getInstance().setPendingKeys(codes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the keys to null keeps codes from this view from remaining in the global holder
        // after the view is gone.
        DeviceGlobalDataHolder.getInstance().setPendingKeys(null);
    }
}
