/*
 * Fetches the current user's cloud phone list from the server and hands it to PadListPresenter.
 * loadPadList reads the session id, user id and access token from shared preferences. It requests
 * the list for the given pad type and grades, and registers the subscription with the base model
 * through addSubscribe. Each callback reaches the presenter only while its host activity is alive.
 * A login-out error also sends the user to the login screen.
 */
package com.brivitor.transaction.purchase.padselect;

import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PadListModel extends BaseActBizModel<PadListPresenter> {

    public void loadPadList(String padType, String grades) {
        // Without a context no request is made, so the presenter gets no callback at all for this
        // call.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // A missing user id falls back to 0 and is sent as the string "0".
        int userId = (Integer) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance()
                .findAllSimplePadList(String.valueOf(userId), accessToken, sessionId, padType, grades, "false")
                .subscribeWith(new ListObserver<AllSimplePadListBean>("findSimplePadList", AllSimplePadListBean.class) {

            @Override
            protected void onSuccess(List<AllSimplePadListBean> listBeans) {

            }

            @Override
            protected void onErrorCode(String errorMsg) {
                // The same liveness check guards every callback, so a destroyed activity is never
                // touched when a late response arrives.
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.showLoadError(errorMsg);
                }
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.showLoadError(errorMsg);
                    ToastHelper.show(errorMsg);
                    // The "pad_fragment_login" device flag is set before the login screen opens,
                    // with "devRenew" as the source tag.
                    CCSharedData.setDeviceData("pad_fragment_login", true);
                    GlobalJumpUtil.launchLogin(mContext, false, "-1", "devRenew");
                }
            }

            @Override
            protected void onSuccess(List<AllSimplePadListBean> listBeans, long sysTimeLong) {
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    if (listBeans != null) {
                        // Every bean in the batch gets the same server time from this response
                        // before the presenter sees the list.
                        for (AllSimplePadListBean listBean : listBeans) {
                            listBean.setSysBeforeTime(sysTimeLong);
                        }
                    }
                    mPresenter.onPadListLoaded(listBeans);
                }
            }
        }));
    }
}
