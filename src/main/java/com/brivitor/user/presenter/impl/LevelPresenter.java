/*
 * Loads the stored user's level information and level-growth records and forwards each outcome to
 * the view. Both methods read the session id and user id from CCSPUtil, subscribe an anonymous
 * observer to the matching DataManager call and register the Disposable with addSubscribe.
 * refreshLevel binds its reply to an XRefreshView through RxRefreshSubscribe, while loadLevel uses
 * BaseJSONObserver. Success, transport failure and server error code each map to their own view
 * method, and every callback is skipped when mView is null.
 */
package com.brivitor.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.user.presenter.MyLevelPresenter;

import io.reactivex.disposables.Disposable;

public class LevelPresenter extends MyLevelPresenter {
    @Override
    public void refreshLevel(final XRefreshView refreshView) {
        // With no context there is no stored session to read, so nothing is requested.
        if (mContext == null) {
            return;
        }
        String mSessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The arguments 1 and 50 are fixed, so every refresh sends the same request whatever was
        // loaded before.
        Disposable disposable = DataManager.instance().getUserLevelGrowthRecord(mSessionId, mUserId, 1, 50)
                .subscribeWith(new RxRefreshSubscribe("getUserLevelGrowthRecord", refreshView) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // onSuccess and onErrorCode call the superclass before the view, while
                        // onFail does not.
                        super.onSuccess(object);
                        if (mView != null) {
                            mView.getUserLevelGrowthRecordSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // Only the message text of the ErrorBean reaches the view.
                            mView.getUserLevelGrowthRecordFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        super.onErrorCode(object);
                        if (mView != null) {
                            mView.getUserLevelGrowthRecordErrorCode(object);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void loadLevel() {
        if (mContext == null) {
            return;
        }
        String mSeesionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Reads the same stored values as refreshLevel, so missing keys send "" and 0.
        Disposable disposable = DataManager.instance().getUserLevelInfo(mSeesionId, mUserId)
                .subscribeWith(new BaseJSONObserver("getUserLevelInfo") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.getUserLevelInfoSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.getUserLevelInfoFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.getUserLevelInfoErrorCode(object);
                        }
                    }
                });
        addSubscribe(disposable);
    }
}
