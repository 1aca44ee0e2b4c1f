/*
 * Asks the data layer for the main-tab badge data of the stored session and user, then hands the
 * result back to MainTabPresenter. Success goes to onTabDataReceived; both a failure and an
 * error-code response go to onTabDataFailed.
 */
package com.brivitor.business.biz.maintab;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class MainTabBizModel extends BaseActBizModel<MainTabPresenter> {


    public void fetchMainTab() {
        // Falls back to an empty session id and user id 0 when nothing is stored, so the request
        // is still sent.
        final String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        final int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);

        BaseJSONObserver baseJSONObserver = new BaseJSONObserver("getMainTabTag") {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The presenter is only called while its host survives, because the response can
                // arrive after the screen is gone.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onTabDataReceived(jsonObject);
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onTabDataFailed();
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                // An error-code reply is handled like a network failure, so the default red-dot
                // rules still apply.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onTabDataFailed();
                }
            }
        };
        // The subscription is handed to the base model through addSubscribe instead of being
        // dropped.
        addSubscribe(DataManager.instance().getMainTabTag(sessionId, userId).subscribeWith(baseJSONObserver));
    }

}
