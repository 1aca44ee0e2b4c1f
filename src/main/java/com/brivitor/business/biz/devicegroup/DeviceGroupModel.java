/*
 * Fetches the signed-in user's device group list and hands the result to DeviceGroupPresenter.
 * requestGroupList reads the user id, session id and access token from CCSPUtil storage and passes
 * them to DataManager.getGroupList, along with an empty host version and a pad default state of
 * "0". The subscription is registered through addSubscribe. Each callback reports back only while
 * the presenter exists and its host is still alive, so a response that arrives after the screen is
 * gone is dropped.
 */
package com.brivitor.business.biz.devicegroup;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class DeviceGroupModel extends BaseActBizModel<DeviceGroupPresenter> {
    public void requestGroupList() {
        // Without a context the stored credentials cannot be read, so no request is made and the
        // presenter gets no callback; the loading indicator that loadGroupList turned on stays as
        // it is.
        if (mContext == null) {
            return;
        }
        // userId defaults to 0 when nothing is stored, and it is sent as a decimal string.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String appHostVersion = "";
        String padDefaultState = "0";
        addSubscribe(DataManager.instance().getGroupList(String.valueOf(userId), sessionId, accessToken, appHostVersion, padDefaultState)
                .subscribeWith(new ListObserver<GroupBean>("getGroupList", GroupBean.class) {
                    @Override
                    public void onSuccess(List<GroupBean> list) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGroupListLoaded(list);
                        }
                    }

                    @Override
                    public void onErrorCode(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // The message goes to the presenter, which stops the loading indicator
                            // and shows the error view but does not display the text.
                            mPresenter.onGroupListError(message);
                        }
                    }

                    @Override
                    protected void onLoginOut(String m) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // The error path runs first so the grid leaves its loading state; then
                            // the message is toasted and the login screen is launched.
                            mPresenter.onGroupListError(m);
                            ToastHelper.show(m);
                            GlobalJumpUtil.launchLogin(mContext, false, "-1", "padList");
                        }
                    }
                }));
    }
}
