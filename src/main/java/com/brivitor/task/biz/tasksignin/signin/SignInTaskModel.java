/*
 * Issues the three network requests behind the sign-in screen and routes each reply to
 * SignInTaskPresenter: the task-limit switch, task completion, and the sign-in task itself. Each
 * request reads the session id, user id and access token from stored preferences and is registered
 * with addSubscribe. Every reply is forwarded only while the presenter exists and its host is
 * alive. The presenter chains these calls: a loaded switch triggers fetchSignInTask, and a
 * completed task triggers it again.
 */
package com.brivitor.task.biz.tasksignin.signin;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.task.bean.SignInAwardBean;
import com.brivitor.task.bean.SignInTaskBean;

public class SignInTaskModel extends BaseActBizModel<SignInTaskPresenter> {

    /**
     * Without a context the call returns and the presenter is never called back. Its canRequest
     * flag therefore stays false.
     */
    public void fetchSignInSwitch() {
        if (mContext == null) {
            return;
        }
        // The session id is converted with toString() here, while the other methods cast it to
        // String.
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        // Asks for the config key config_task_limit_switch, passing the user id as a string.
        addSubscribe(DataManager.instance().getConfigValue("config_task_limit_switch", String.valueOf(userId), sessionId, accessToken)
                .subscribeWith(new ObjectObserver<ConfigValueBean>("getTaskSignInSwitch", ConfigValueBean.class) {

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSwitchError(errorMsg);
                        }
                    }

                    @Override
                    protected void onSuccess(ConfigValueBean data) {
                        dispatchSwitch(data);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSwitchError(msg);
                        }
                    }

                    // This helper is called only from onSuccess above. It applies the usual
                    // presenter-and-host check before handing the bean over.
                    protected void dispatchSwitch(ConfigValueBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            SignInTaskPresenter p = (SignInTaskPresenter) mPresenter;
                            p.onSwitchLoaded(bean);
                        }
                    }
                }));
    }

    /**
     * taskCode comes from the presenter and is the code of the last loaded sign-in task. awardType
     * and tracer are passed to the server unchanged, and awardType is also returned to the
     * presenter on success.
     */
    public void completeSignInTask(String taskCode, String adInfo, int awardType, long tracer) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // The two null arguments leave those request fields unset for a sign-in completion.
        addSubscribe(DataManager.instance().toCompleteTask(userId, accessToken, sessionId, taskCode, adInfo, null, null, awardType, tracer)
                .subscribeWith(new ObjectObserver<SignInAwardBean>("toCompleteTask", SignInAwardBean.class) {
                    @Override
                    protected void onLoginOut(String errorMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCompleteTaskError(errorMsg);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCompleteTaskError(msg);
                        }
                    }

                    @Override
                    protected void onSuccess(SignInAwardBean data) {
                        dispatchAward(data);
                    }

                    protected void dispatchAward(SignInAwardBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // awardType is the method parameter captured by this observer. The
                            // presenter uses it to decide how to show the award.
                            mPresenter.onSignInAward(bean, awardType);
                        }
                    }
                }));
    }

    /**
     * The isFirst argument is not read in this method, so the first and later fetches send the
     * same request.
     */
    public void fetchSignInTask(boolean isFirst) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        Rlog.d("taskSignIn", "getSignInTask");

        addSubscribe(DataManager.instance().getSigninTask(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver<SignInTaskBean>("getSignInTask", SignInTaskBean.class) {
                    @Override
                    protected void onErrorCode(String errorMsg) {
                        Rlog.d("taskSignIn", "     onErrorCode:" + errorMsg);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSignInTaskError();
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(SignInTaskBean data) {
                        dispatchTask(data);
                    }

                    protected void dispatchTask(SignInTaskBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSignInTaskLoaded(bean);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject data, boolean success) {
                        // The base handling runs first, then the raw JSON is logged.
                        super.onSuccessJson(data, success);

                        Rlog.d("taskSignIn", "onSuccessJson：" + data.toString());
                    }
                }));
    }
}
