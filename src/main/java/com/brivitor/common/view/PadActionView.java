/*
 * View contract for BaseOffLineRemindPresenter: it receives switch results and status as raw
 * fastjson JSONObjects, handles messages and progress dismissal, and supplies a Context on demand.
 */
package com.brivitor.common.view;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.common.presenter.BaseOffLineRemindPresenter;

public interface PadActionView extends IBaseView<BaseOffLineRemindPresenter> {
    void showSwitchResult(int switchType, JSONObject object);

    void showSwitchStatus(JSONObject object);

    void dismissProgress();

    void showMessage(String message);

    Context provideContext();
}
