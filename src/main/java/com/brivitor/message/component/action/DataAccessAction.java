/*
 * Handles the "data_access" action by reading or writing one of four FeedbackConfig values, chosen
 * by purpose_name. When operate_name is "put", key_item_request is stored and a plain success is
 * sent, or an error if the item is null. Any other operate_name returns the current value under
 * key_get_item_result. A missing purpose returns with no result sent, and every path returns
 * false.
 */
package com.brivitor.message.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.message.feedback.FeedbackConfig;

public class DataAccessAction implements ComponentAction {

    @Override
    public boolean execute(CC caller) {
        // Cast to String, so a non-string parameter throws ClassCastException here.
        String xnSetting = (String) caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(xnSetting)) {
            return false;
        }
        // equals on the literal is false for null, so a missing operate_name means a read.
        boolean put = "put".equals((String) caller.getParamItem("operate_name"));
        // Only the put branches use the item; reads ignore it.
        Object item = caller.getParamItem("key_item_request");
        switch (xnSetting) {
            case "xn_setting_1":
                if (put) {
                    if (item != null) {
                        // The item must be a Boolean; a String such as "true" would throw
                        // ClassCastException, and null has already been ruled out.
                        FeedbackConfig.getInstance().setFeedbackEnabled((boolean)item);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item xnSetting1 is null"));
                    }
                } else {
                    // For example, purpose "xn_setting_1" with operate_name "get" succeeds with
                    // key_get_item_result set to getFeedbackEnabled().
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result", FeedbackConfig.getInstance().getFeedbackEnabled()));
                }
                break;
            case "xn_setting_2":
                if (put) {
                    if (item != null) {
                        FeedbackConfig.getInstance().setNotifyEnabled((boolean)item);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item xnSetting2 is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result", FeedbackConfig.getInstance().getNotifyEnabled()));
                }
                break;
            case "xn_setting_3":
                if (put) {
                    if (item != null) {
                        FeedbackConfig.getInstance().setRemindEnabled((boolean)item);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item xnSetting3 is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result", FeedbackConfig.getInstance().getRemindEnabled()));
                }
                break;
            // Unlike the three settings, this purpose carries a String, the feedback hint.
            case "xn_message":
                if (put) {
                    if (item != null) {
                        FeedbackConfig.getInstance().setFeedbackHint((String)item);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item xnMessage is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result", FeedbackConfig.getInstance().getFeedbackHint()));
                }
                break;
        }
        return false;
    }

    @Override
    public String getActionName() {
        return "data_access";
    }
}
