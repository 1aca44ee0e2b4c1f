package com.brivitor.device.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.bean.BatchOpResultBean;
import com.brivitor.device.presenter.PadBatchOpPresenter;

import java.util.List;

/**
 * A screen that reboots or resets the chosen pads at once and shows the outcome per pad.
 */
public interface PadBatchOpView extends IBaseView<PadBatchOpPresenter> {
    void batchOpRebootPadSuccess(List<BatchOpResultBean> results);

    void batchOpRebootPadFault(String message);

    void batchOpResetPadSuccess(List<BatchOpResultBean> results);

    void batchOpResetPadFault(String message);
}
