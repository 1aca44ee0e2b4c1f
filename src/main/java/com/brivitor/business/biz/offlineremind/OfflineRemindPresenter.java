/*
 * Starts the offline-reminder status check and turns its result into navigation. loadOfflineRemind
 * delegates to OfflineRemindBizModel. On success, the model hands the response JSON to
 * handleCheckResult. That method reads resultInfo.checkStatus and opens the reminder controller,
 * the phone-binding screen or the offline-binding screen from the host activity.
 */
package com.brivitor.business.biz.offlineremind;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class OfflineRemindPresenter extends BaseActBizPresenter {
    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected OfflineRemindBizModel createBizModel() {
        return new OfflineRemindBizModel();
    }

    /**
     * 查询离线提醒状态
     */
    public void loadOfflineRemind() {
        ((OfflineRemindBizModel) mModel).checkOfflineRemind();
    }

    /**
     * A missing resultInfo object or an empty checkStatus leaves the user on the current screen.
     */
    void handleCheckResult(JSONObject t) {
        JSONObject resultInfo = t.getJSONObject("resultInfo");
        if (resultInfo != null) {
            String checkStatus = resultInfo.getString("checkStatus");
            if (TextUtils.isEmpty(checkStatus))
                return;
            // "0" and "1" both open the reminder controller, passing the status so it can tell
            // them apart. "2" opens phone binding and "3" opens launchOfflineBindActivity. Any
            // other value does nothing.
            switch (checkStatus) {
                case "0":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   功能正常使用");
                    GlobalJumpUtil.launchOffLineRemindController(mHostActivity, checkStatus);
                    break;
                case "1":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   功能未开启（显示维护状态）");
                    GlobalJumpUtil.launchOffLineRemindController(mHostActivity, checkStatus);
                    break;
                case "2":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   未绑定手机号码");
                    GlobalJumpUtil.launchBindPhone(mHostActivity);
                    break;
                case "3":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   未绑定微信");
                    GlobalJumpUtil.launchOfflineBindActivity(mHostActivity);
                    break;
            }
        }
    }

    /**
     * Reached from the model's error-code path with the server's checkInfo text.
     */
    void showMessage(String message) {
        ToastHelper.show(message);
    }

}
