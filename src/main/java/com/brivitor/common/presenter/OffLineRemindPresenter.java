/*
 * Reads and changes offline-reminder settings through three requests: the user's current status, a
 * user-level update, and an update for one pad with a reminder type. Each method returns early
 * when no context is attached, reads session and user id from CCSPUtil, and registers its observer
 * with addSubscribe. Results reach OffLineRemindControllerActivity only while mView is set.
 */
package com.brivitor.common.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.common.activity.OffLineRemindControllerActivity;
import com.brivitor.common.presenter.BaseOffLineRemindPresenter;

public class OffLineRemindPresenter extends BaseOffLineRemindPresenter {

    @Override
    public void queryOfflineRemindStatus() {
        if (mContext == null) {
            return;
        }

        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The raw JSON response is handed to the view unparsed, so the view decides how to read
        // the switch status.
        addSubscribe(DataManager.instance().getOfflineRemindStatus(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("updateUserOfflineRemindStatus") {

                    @Override
                    public void onSuccess(JSONObject returnObj) {
                        if (mView != null) {
                            ((OffLineRemindControllerActivity) mView).showSwitchStatus(returnObj);
                        }
                    }

                    // Neither an error code nor a transport failure reaches the view for this
                    // query.
                    @Override
                    public void onErrorCode(JSONObject returnObj) {

                    }

                    @Override
                    public void onFail(ErrorBean error) {

                    }
                }));
    }

    @Override
    public void updateUserOfflineRemindStatus() {
        if (mContext == null) {
            return;
        }

        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only the session and user id go to the server; the request carries no new status value.
        addSubscribe(DataManager.instance().updateUserOfflineRemindStatus(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("updateUserOfflineRemindStatus") {

                    // Only success dismisses the progress indicator; an error code or failure
                    // leaves the view as it is.
                    @Override
                    public void onSuccess(JSONObject returnObj) {
                        if (mView != null) {
                            ((OffLineRemindControllerActivity) mView).dismissProgress();
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject returnObj) {

                    }

                    @Override
                    public void onFail(ErrorBean error) {

                    }
                }));
    }

    @Override
    public void updatePadOfflineRemindStatus(final int padId, final int offlineRemindType) {
        if (mContext == null) {
            return;
        }

        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().updatePadOfflineRemindStatus(sessionId, userId, offlineRemindType)
                .subscribeWith(new BaseJSONObserver("updatePadOfflineRemindStatus") {

                    @Override
                    public void onSuccess(JSONObject returnObj) {
                        if (mView != null) {
                            ((OffLineRemindControllerActivity) mView).showSwitchResult(padId, returnObj);
                        }
                    }

                    // The message shown is read from the "resultInfo" field of the error response.
                    @Override
                    public void onErrorCode(JSONObject returnObj) {
                        if (mView != null) {
                            ((OffLineRemindControllerActivity) mView).showMessage(returnObj.getString("resultInfo"));
                        }
                    }

                    // Transport failures show the ErrorBean's message through the same view
                    // method.
                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            ((OffLineRemindControllerActivity) mView).showMessage(error.getErrorMsg());
                        }
                    }
                }));
    }
}
