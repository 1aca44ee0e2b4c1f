/*
 * Drives the config lookup: loadConfigValues asks the model for three ad-related codes when a user
 * is logged in. The model then calls saveConfigValues, which writes each returned value into
 * CCSPUtil storage as an int.
 */
package com.brivitor.business.biz.config;

import com.brivitor.basic.bean.ConfigCodeBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;

import java.util.List;

public class ConfigCodePresenter extends BaseActBizPresenter {
    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    /**
     * Factory used by getBizModel; loadConfigValues casts mModel to ConfigCodeModel, so an
     * override must return that type.
     */
    protected ConfigCodeModel createModel() {
        return new ConfigCodeModel();
    }

    public void loadConfigValues() {
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            ((ConfigCodeModel) mModel).loadConfigCodes("config_pad_ad_count,config_pad_ad_interval_time,config_ad_fll_user_interval_time");
        }
    }

    void saveConfigValues(List<ConfigCodeBean> configValue) {
        if (configValue == null || configValue.size() == 0) {
            return;
        }
        for (int i = 0; i < configValue.size(); i++) {
            ConfigCodeBean configCodeBean = configValue.get(i);
            String configCode = configCodeBean.getConfigCode();
            // For example, code config_pad_ad_count with value "3" is stored as
            // config_pad_ad_count_configValue = 3; a non-integer value makes parseInt throw, and
            // entries saved before it stay stored.
            CCSPUtil.put(mHostActivity, configCode + "_configValue", Integer.parseInt(configCodeBean.getConfigValue().toString()));
        }
    }
}
