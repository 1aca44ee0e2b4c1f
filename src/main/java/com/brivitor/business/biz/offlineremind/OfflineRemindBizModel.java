/*
 * Asks the server whether the offline-reminder feature can be used for the stored user and passes
 * the answer to OfflineRemindPresenter. checkOfflineRemind reads the user id, access token and
 * session id and subscribes via DataManager. Each observer callback acts only when a presenter is
 * attached and its host is still alive. Success passes the response JSON to handleCheckResult, an
 * error code shows the server's checkInfo text as a toast, and a request failure is only logged.
 */
package com.brivitor.business.biz.offlineremind;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

public class OfflineRemindBizModel extends BaseActBizModel<OfflineRemindPresenter> {
    /**
     * 请求离线提醒启动状态
     */
    public void checkOfflineRemind() {
        // No null check on mContext is made here; the token and session id are turned into strings
        // with toString.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String access_token = CCSPUtil.get(mContext, "access_token", "").toString();
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        addSubscribe(DataManager.instance().checkOfflineRemind(userId, access_token, session_id)
                .subscribeWith(new BaseJSONObserver("checkOfflineRemind") {
                    @Override
                    protected void onErrorCode(JSONObject json) {
                        if (mPresenter != null) {
                            if (mPresenter.isHostSurvival()) {
                                // The checkInfo field is shown as returned; if it is absent,
                                // fastjson yields null and that null is passed to showMessage.
                                String checkInfo = json.getString("checkInfo");
                                mPresenter.showMessage(checkInfo);
                            }
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean error) {
                        if (mPresenter != null) {
                            if (mPresenter.isHostSurvival()) {
                                // A request failure is logged only; the user sees no message.
                                Rlog.e("checkOfflineRemind", error.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(JSONObject t) {
                        if (mPresenter != null) {
                            if (mPresenter.isHostSurvival()) {
                                mPresenter.handleCheckResult(t);
                            }
                        }
                    }
                }));
    }
}
