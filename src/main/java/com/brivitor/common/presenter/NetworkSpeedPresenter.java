/*
 * Fetches the user's device list using the stored session, user id and token, and hands the
 * resulting DeviceBean to NetworkSpeedActivity. Server error codes and logout results both make
 * the view show its empty state instead. Nothing is requested while no context is attached.
 */
package com.brivitor.common.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.common.activity.NetworkSpeedActivity;
import com.brivitor.common.presenter.BaseNetworkSpeedPresenter;

public class NetworkSpeedPresenter extends BaseNetworkSpeedPresenter {

    @Override
    public void loadNetworkSpeed() {
        if (mContext == null) {
            return;
        }

        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // The constant arguments 1, 200, -1 and 0 are passed unchanged, so every load sends the
        // same request for a given user.
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, 1, 200, accessToken, -1, 0)
                .subscribeWith(new ObjectObserver<DeviceBean>("getDeviceList", DeviceBean.class) {

                    @Override
                    protected void onSuccess(DeviceBean outputBean) {
                        showDevice(outputBean);
                    }

                    // These two overrides only call the base implementations, so behaviour is the
                    // same as without them.
                    @Override
                    protected void onFunction(Object outputBean) {
                        super.onFunction(outputBean);
                    }

                    @Override
                    protected void onSuccessJson(JSONObject returnJson, boolean isAging) {
                        super.onSuccessJson(returnJson, isAging);
                    }

                    // Called from onSuccess; the null check keeps a late response from reaching a
                    // view that has gone.
                    protected void showDevice(DeviceBean outputBean) {
                        if (mView != null) {
                            ((NetworkSpeedActivity) mView).showDevice(outputBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String s) {
                        // Error codes and logout are handled alike: the reason text is dropped and
                        // the empty state is shown.
                        if (mView != null) {
                            ((NetworkSpeedActivity) mView).showEmpty();
                        }
                    }

                    @Override
                    protected void onLoginOut(String s) {
                        if (mView != null) {
                            ((NetworkSpeedActivity) mView).showEmpty();
                        }
                    }

                }));
    }

}
