/*
 * Fetches two remote config values through DataManager.getConfigValue, each sent with the stored
 * userId, session_id and access_token, and saves the answer locally. The net-check entry is parsed
 * to an int and stored under net_test_package_size. The fringe_mobile_model entry is stored as a
 * raw string under liu_hai_screen_list. Each subscription is registered with addSubscribe. On
 * error or login-out neither method writes anything, so earlier stored values stay in place.
 */
package com.brivitor.business.presenter.impl;

import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.business.presenter.MainPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

public class MainPresenterImpl extends MainPresenter {
    @Override
    public void fetchNetCheckPackageSize() {
        // With no stored user the id defaults to 0 and is sent as the string "0".
        int uid = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getConfigValue("config_net_check_package_size", String.valueOf(uid), sessionId, token).subscribeWith(new ObjectObserver("getConfigValue", ConfigValueBean.class) {
            @Override
            protected void onSuccess(Object ret) {
                handleConfigValue((ConfigValueBean) ret);
            }

            @Override
            protected void onErrorCode(String msg) {

            }

            @Override
            protected void onLoginOut(String msg) {

            }
            protected void handleConfigValue(ConfigValueBean configValueBean) {
                if (configValueBean != null) {
                    try {
                        // A numeric answer such as "2048" is stored as 2048; a non-numeric one
                        // throws, is logged to file, and leaves the stored value unchanged.
                        int value = Integer.valueOf(configValueBean.getConfigValue());
                        CCSPUtil.put(mContext, "net_test_package_size", value);
                    } catch (Exception e) {
                        FileLogger.log2File(e.getMessage());
                    }
                }
            }
        }));
    }

    @Override
    public void fetchLiuHaiScreenList() {
        int uid = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        Rlog.d("bangHeight", "getAndroid8LiuHaiScreen");
        addSubscribe(DataManager.instance().getConfigValue("fringe_mobile_model", String.valueOf(uid), sessionId, token).subscribeWith(new ObjectObserver("getConfigValue", ConfigValueBean.class) {
            @Override
            protected void onSuccess(Object ret) {
                handleConfigValue((ConfigValueBean) ret);
            }

            @Override
            protected void onErrorCode(String msg) {
                Rlog.d("bangHeight", "getAndroid8LiuHaiScreen onErrorCode:" + msg);
            }

            @Override
            protected void onLoginOut(String msg) {
                Rlog.d("bangHeight", "getAndroid8LiuHaiScreen onLoginOut:" + msg);
            }

            protected void handleConfigValue(ConfigValueBean configValueBean) {
                Rlog.d("bangHeight", "onSuccess ");
                if (configValueBean != null) {
                    try {
                        // Stored unparsed, so any reader of liu_hai_screen_list must interpret the
                        // raw config text itself.
                        String value = configValueBean.getConfigValue();
                        Rlog.d("bangHeight", "onSuccess configValue:" + value);
                        CCSPUtil.put(mContext, "liu_hai_screen_list", value);
                    } catch (Exception e) {
                        Rlog.d("bangHeight", "getAndroid8LiuHaiScreen Exception:" + e.getMessage());
                        FileLogger.log2File(e.getMessage());
                    }
                }
            }
        }));
    }
}
