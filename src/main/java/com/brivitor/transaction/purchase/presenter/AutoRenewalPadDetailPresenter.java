/*
 * Declares the three pad-code operations that a detail screen's presenter must supply, with
 * AutoRenewalPadDetailActivity as its view type. AutoRenewalPadDetailPresenterImpl implements
 * them.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.activity.AutoRenewalPadDetailActivity;

/**
 * 自动续费设备详情/取消/重新激活Presenter。
 * <p>
 * 对应设备自动续费管理页面中的详情加载、取消自动续费和重新激活操作逻辑。
 */
public abstract class AutoRenewalPadDetailPresenter extends AbsPresenter<AutoRenewalPadDetailActivity> {
    public abstract void loadDetail(String padCode);

    public abstract void cancelRenewal(String padCode);

    public abstract void activateRenewal(String padCode);
}
