package com.brivitor.device.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.bean.ShareTokenBean;
import com.brivitor.device.presenter.WeChatSharePresenter;

/**
 * A screen that asks for a pad's share token and can cancel it.
 */
public interface ShareTokenView extends IBaseView<WeChatSharePresenter> {
    void getShareTokenSuccess(ShareTokenBean shareTokenBean);

    void getShareTokenFail(int code, String msg);

    void getCancelTokenSuccess(String msg);

    void getCancelTokenFail(String msg);
}
