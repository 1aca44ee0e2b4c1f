/*
 * View contract for ServiceNoticePresenter: it reports a successful update, failures as JSON or as
 * a code with text, toasts, load completion, and a request to open the gift bag page.
 */
package com.brivitor.message.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.message.presenter.ServiceNoticePresenter;

/**
 * 消息中心view接口
 */
public interface MessageCenterView extends IBaseView<ServiceNoticePresenter> {
    void onUpdateSuccess(JSONObject resultInfo);
    void showRequestError(JSONObject resultInfo);
    void showResultError(int resultCode, String resultInfo);
    void showResultToast(JSONObject result);
    void onLoadComplete();
    void openGiftBagPage();
}
