/*
 * Fetches the upgrade reminder and the user level data for the sign-in page and hands each result
 * to LevelPresenter. Both methods read the session and user id from CCSPUtil through mContext, and
 * they skip the request when there is no context. Results reach the presenter only while it is set
 * and its host is alive. loadGradeRemind uses a typed ObjectObserver and drops its errors with no
 * UI change, while loadUserLevelInfo uses a raw JSON observer that sends failures and error codes
 * to separate presenter methods.
 */
package com.brivitor.task.biz.tasksignin.g;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.task.bean.CheckGradeRemindBean;

public class GradeRemindModel extends BaseActBizModel<LevelPresenter>{

    /**
     * 请求升级提醒
     */
    public void loadGradeRemind(){
        if(mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // The cast expects an Integer under "userId"; the int is passed unchanged to
        // checkGradeRemind.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().checkGradeRemind(userId,token, session_id).subscribeWith(new ObjectObserver<CheckGradeRemindBean>("checkGradeRemind",CheckGradeRemindBean.class) {
            @Override
            protected void onSuccess(CheckGradeRemindBean data) {
                handleGradeRemind( data);
            }

            protected void handleGradeRemind(CheckGradeRemindBean data){
                // A null bean is dropped here, so showGradeRemind can read its fields without a
                // null check.
                if(mPresenter != null && mPresenter.isHostSurvival() && data != null){
                    mPresenter.showGradeRemind(data);
                }
            }

            @Override
            protected void onErrorCode(String message) {
                // An error code is treated as "no reminder" and only logged, and a logout is
                // ignored.
                Rlog.d("TaskSignInActivity","无升级提醒");
            }

            @Override
            protected void onLoginOut(String message) {

            }
        }));
    }



    public void loadUserLevelInfo() {
        if(mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only the session id and user id are sent for level info; no access token is read.
        addSubscribe(DataManager.instance().getUserLevelInfo(session_id, userId)
                .subscribeWith(new BaseJSONObserver("getUserLevelInfo") {

                    @Override
                    public void onSuccess(JSONObject object) {
                        if(mPresenter != null && mPresenter.isHostSurvival()){
                            mPresenter.showUserLevel(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if(mPresenter != null && mPresenter.isHostSurvival()){
                            // A transport or parse failure passes only its error message on, to
                            // showLevelError.
                            mPresenter.showLevelError(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject json) {
                        if(mPresenter != null && mPresenter.isHostSurvival()) {
                            // An error code in the level response is passed on as the full JSON,
                            // which the presenter uses to check whether an app update is needed.
                            mPresenter.promptApkUpdate(json);
                        }
                    }

                }));

    }



}
