/*
 * Requests the two red bean ranking lists, the current one and last week's, and forwards each
 * response to the ranking fragment. Each load reads session_id and userId from CCSPUtil and builds
 * a pager-aware subscriber bound to the caller's refresh view, pager manager and loadType. It then
 * registers the resulting subscription through addSubscribe. Every callback checks mView first, so
 * a response that arrives after the view is gone is dropped.
 */
package com.brivitor.task.presenter;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxVPagerSubscribe;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;
import com.brivitor.task.presenter.BaseRedBeanRankPresenter;
import com.brivitor.task.view.impl.RedBeanRankFragment;

public class RedBeanRankPresenter extends BaseRedBeanRankPresenter {
    @Override
    public void loadRedBeanRank(XRefreshView refreshView, PagerLoadManager pagerLoadManager, int loadType) {
        // Without a context the stored credentials cannot be read, so no request is made and no
        // callback fires.
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // loadType is captured by the callbacks and handed back to the fragment unchanged, so the
        // fragment can tell which kind of load produced the result.
        RxVPagerSubscribe subscriber = new RxVPagerSubscribe("getRedBeanRankList"
                ,refreshView, pagerLoadManager, loadType) {
            @Override
            public void onSuccess(JSONObject o) {
                super.onSuccess(o);
                if (mView != null) ((RedBeanRankFragment)mView).getRankSuccess(o, loadType);
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                // This failure path does not call super, so only the fragment's getRankFail runs,
                // with the error message.
                if (mView != null) ((RedBeanRankFragment)mView).getRankFail(errorBean.getErrorMsg(), loadType);
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                super.onErrorCode(errorJson);
                if (mView != null) ((RedBeanRankFragment)mView).getRankErrorCode(errorJson, loadType);
            }
        };
        addSubscribe(DataManager.instance().getRedBeanRankList(sessionId, userId).subscribeWith(subscriber));
    }

    @Override
    public void loadLastWeekRank(XRefreshView refreshView, PagerLoadManager pagerLoadManager, int loadType) {
        // Follows the same flow as loadRedBeanRank, but against the last-week list and its own
        // fragment callbacks.
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        RxVPagerSubscribe subscriber = new RxVPagerSubscribe("getLastWeekRankList",
                refreshView, pagerLoadManager, loadType) {
            @Override
            public void onSuccess(JSONObject o) {
                super.onSuccess(o);
                if (mView != null) ((RedBeanRankFragment)mView).getLastWeekRankSuccess(o, loadType);
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (mView != null) ((RedBeanRankFragment)mView).getLastWeekRankFail(errorBean.getErrorMsg(), loadType);
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                super.onErrorCode(errorJson);
                if (mView != null) ((RedBeanRankFragment)mView).getLastWeekRankErrorCode(errorJson, loadType);
            }
        };
        addSubscribe(DataManager.instance().getLastWeekRankList(sessionId, userId).subscribeWith(subscriber));
    }
}
