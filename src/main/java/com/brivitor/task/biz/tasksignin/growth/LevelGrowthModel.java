/*
 * Fetches one page of the user's level-growth records for LevelGrowthPresenter. It reads the
 * session id and user id from stored preferences and subscribes to the request through the base
 * model. Each of the three outcomes (success, failure, error code) is forwarded to the presenter
 * only while the presenter exists and its host is still alive.
 */
package com.brivitor.task.biz.tasksignin.growth;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class LevelGrowthModel extends BaseActBizModel<LevelGrowthPresenter> {

    /**
     * page and size go to the request unchanged. The presenter uses this for paging (page N, size
     * 10) and for refreshing (page 1 with a larger size). Without a context it returns silently,
     * and the presenter is never called back.
     */
    public void loadGrowthRecord(int page, int size) {
        if (mContext == null) {
          return;
        }
        // Missing preferences fall back to an empty session id and user id 0, and the request is
        // still sent with those values.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        addSubscribe(DataManager.instance().getUserLevelGrowthRecord(sessionId, userId, page, size)
                .subscribeWith(new BaseJSONObserver("getUserLevelGrowthRecord") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The same presenter-and-host check guards each callback, so a reply that
                        // arrives after the screen has closed is dropped.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onRecordsLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onLoadError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onRequestError(data);
                        }
                    }
                }));
    }
}
