/*
 * Requests config entries for a code string through DataManager and registers the subscription
 * through addSubscribe. The returned list goes to ConfigCodePresenter only while that presenter
 * exists and its host is alive.
 */
package com.brivitor.business.biz.config;

import com.brivitor.basic.bean.ConfigCodeBean;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

import java.util.List;

public class ConfigCodeModel extends BaseActBizModel<ConfigCodePresenter> {
    public void loadConfigCodes(String configCode) {
        // The code string is passed on unchanged, so one call can carry several comma-separated
        // codes, as loadConfigValues does.
        addSubscribe(DataManager.instance().getConfigCodes(configCode).subscribeWith(new ListObserver<ConfigCodeBean>("selectByConfigCodes", ConfigCodeBean.class) {
            @Override
            protected void onSuccess(List<ConfigCodeBean> configCodeBeans) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.saveConfigValues(configCodeBeans);
                }
            }

            @Override
            protected void onErrorCode(String errorMsg) {

            }

            @Override
            protected void onLoginOut(String errorMsg) {

            }
        }));
    }
}
