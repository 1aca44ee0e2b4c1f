/*
 * Sends the two task award requests for the host activity. loadTaskAwards fetches pending awards
 * as raw JSON and hands them to TaskAwardPresenter.showTaskAwardDialog, and receiveTaskAwards
 * claims them, normally after the user confirms that dialog. Both read the same three credentials
 * from preferences and report results only while the host is alive.
 */
package com.brivitor.business.biz.taskaward;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class TaskAwardModel extends BaseActBizModel<TaskAwardPresenter> {
    public void loadTaskAwards() {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        // Skips the request entirely when any credential is missing, for example when userId is
        // still at its default 0 or the token is empty.
        if (userId == 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        addSubscribe(DataManager.instance().findAllTaskAward(sessionId, userId, token)
                .subscribeWith(new BaseJSONObserver("findAllTaskAward") {
                    @Override
                    protected void onSuccess(JSONObject data) {
                        // The presenter may be gone by the time the response arrives, so the
                        // dialog is only shown to a live host.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showTaskAwardDialog(data);
                            Rlog.d("findAllTaskAward", data.toString());
                        }
                    }

                    // Error codes and transport failures are dropped here, so no dialog appears
                    // and nothing is shown to the user.
                    @Override
                    protected void onErrorCode(JSONObject data) {

                    }

                    @Override
                    protected void onFail(ErrorBean obj) {

                    }
                }));
    }

    public void receiveTaskAwards() {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        // Uses the same credential check as loadTaskAwards; if it fails, the claim request is not
        // sent.
        if (userId == 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        addSubscribe(DataManager.instance().receiveAllTaskAward(sessionId, userId, token)
                .subscribeWith(new ObjectObserver<Object>("receiveAllTaskAward") {
                    @Override
                    protected void onSuccess(Object data) {
                        if (mContext != null && mPresenter.isHostSurvival()) {
                            ToastHelper.show("领取成功");
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // A failure to claim on the server side shows the server's message as a
                        // toast.
                        if (mContext != null && mPresenter.isHostSurvival()) {
                            ToastHelper.show(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }
                }));
    }
}
