/*
 * Declares the callbacks a screen bound to a BaseRedBeanRecordPresenter implements. These cover
 * sign-in data with success and failure, showing and hiding loading, messages, the red bean list,
 * user info, and the task list with its error. They also cover sign-in record, reward detail,
 * daily reward and extra info as JSON, device data, notice, warning and status text, a red packet
 * with two strings and an int, and a sign-in result with an amount.
 */
package com.brivitor.task.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.ReceiveRedBeanList;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.task.presenter.BaseRedBeanRecordPresenter;

public interface TaskHomeView extends IBaseView<BaseRedBeanRecordPresenter> {
    void showSignInData(JSONObject signInDatas);
    void onSignInSuccess();
    void showSignInFail(String failureStr);


    void showLoading();
    void hideLoading();
    void showMessage(String redBeanGetMsg);

    void showRedBeanList(ReceiveRedBeanList receiveRedBeanList);

    void showUserInfo(UserInfo userInfo);

    void showTaskList(JSONObject taskData);

    void showTaskError(String redBeanGetMsg);

    void showSignInRecord(JSONObject signhInRecordListData);

    void showRewardDetail(JSONObject signhInRecordListData);

    void showDailyReward(JSONObject signhInRecordListData);

    void showNotice(String notice);

    void showExtraInfo(JSONObject signhInRecordListData);

    void showDevice(DeviceBean mDeviceBean);

    void showWarning(String warningMsg);

    void showStatusText(String hideDownloadPlugin);

    void showRedPacket(String inSigninDate, String s, int i);

    void showSignInResult(JSONObject data, int amount);
}
