/*
 * Fetches the user's control-code list with credentials read from preferences (defaults 0 and "").
 * Only a successful reply reaches ControlCodePresenter, which stores the list. Login-out and
 * error-code replies are only logged.
 */
package com.brivitor.device.biz.padgrid.controlcode;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class ControlCodeModel extends BaseFragBizModel<ControlCodePresenter> {

    public void fetchControlCodes() {
        // Without a context the preferences cannot be read, so no request is made.
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getControlCodeList(userId,accessToken,sessionId).subscribeWith(new ListObserver<String>("getControlCodeList",String.class) {
            @Override
            protected void onSuccess(List<String> data) {
                // If the presenter is gone or its host is no longer alive, the received list is
                // dropped.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    Rlog.d("miniProgram","controlCodeList:"+data.size());
                    mPresenter.applyControlCodes(data);
                }
            }

            @Override
            protected void onLoginOut(String msg) {
                Rlog.d("miniProgram","onLoginOut msg:"+msg);
            }

            @Override
            protected void onErrorCode(String msg) {
                Rlog.d("miniProgram","onErrorCode msg:"+msg);
            }

            @Override
            protected void onSuccessJson(JSONObject jsonData, boolean isNewPort) {
                // The super call keeps the base observer's own handling of the JSON; this override
                // only adds a log line.
                super.onSuccessJson(jsonData, isNewPort);
                Rlog.d("miniProgram","isNewPort:"+isNewPort+"   onSuccessJson:"+jsonData.toString());
            }
        }));
    }
}
