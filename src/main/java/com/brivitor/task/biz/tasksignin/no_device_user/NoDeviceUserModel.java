/*
 * Fetches one server config value by code using stored credentials and reports back to
 * NoDeviceUserPresenter, passing the requested code along so the presenter knows which query
 * finished. Success hands over the ConfigValueBean. Error codes and logout both go to the failure
 * callback, which lets the presenter reopen its query gate. Each callback is skipped when no
 * presenter is attached or its host is gone.
 */
package com.brivitor.task.biz.tasksignin.no_device_user;

import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class NoDeviceUserModel extends BaseActBizModel<NoDeviceUserPresenter> {

    public void fetchConfigValue(String configCode){
        // Missing preferences fall back to 0 and empty strings.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getConfigValue(configCode,String.valueOf(userId),session_id,access_token).subscribeWith(new ObjectObserver("configValue", ConfigValueBean.class) {
            @Override
            protected void onSuccess(Object value) {
                handleConfigValue((ConfigValueBean) value);
            }

            @Override
            protected void onErrorCode(String message) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    // The server message is dropped here, and only the requested code is reported.
                    mPresenter.getUserNoDevWatchFlagFail(configCode);
                }
            }

            @Override
            protected void onLoginOut(String message) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.getUserNoDevWatchFlagFail(configCode);
                }
            }

            protected void handleConfigValue(ConfigValueBean value) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.getUserNoDevWatchFlagSuccess(configCode, value);
                }
            }
        }));
    }
}
