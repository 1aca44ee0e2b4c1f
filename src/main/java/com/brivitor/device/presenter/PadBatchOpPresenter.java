/*
 * Declares batch reboot and batch reset over a list of pad detail beans, for a presenter whose
 * results go to a PadBatchOpView.
 */
package com.brivitor.device.presenter;

import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.view.PadBatchOpView;

import java.util.List;

public abstract class PadBatchOpPresenter extends AbsPresenter<PadBatchOpView> {

    public abstract void batchRebootPads(List<GroupPadDetailBean> groupPadDetailBeans);

    public abstract void batchResetPads(List<GroupPadDetailBean> groupPadDetailBeans);
}
