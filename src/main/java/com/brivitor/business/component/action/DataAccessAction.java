/*
 * Action handler that reads and writes fields of the RuntimeState singleton for other components,
 * and passes discover control data to ChannelLimitSaver. The "purpose_name" parameter picks the
 * field. When "operate_name" is "put", the "key_item_request" value is written and an empty
 * success is sent; otherwise the current value is returned under "key_get_item_result".
 */
package com.brivitor.business.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.brivitor.basic.bean.ControlItemBean;
import com.brivitor.business.helper.ChannelLimitSaver;
import com.brivitor.business.helper.RuntimeState;

public class DataAccessAction implements ActionHandler {

    @Override
    public boolean handle(CC caller) {

        String opera = (String) caller.getParamItem("purpose_name");
        // With no purpose the method returns false without sending any result.
        if (TextUtils.isEmpty(opera)) {
            return false;
        }
        String operate = (String) caller.getParamItem("operate_name");
        // Any operate value other than "put", including null, is treated as a read.
        boolean isPut = "put".equals(operate);
        Object value = caller.getParamItem("key_item_request");
        switch (opera) {
            case "applyTasteStatus":
                if (isPut) {
                    if (value != null) {
                        // The value must be an Integer here, a Boolean for "normal_exit" and a
                        // String for "applyTasteInfo"; any other type throws ClassCastException at
                        // the cast.
                        RuntimeState.getInstance().setLevel((int) value);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item normalExit is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            RuntimeState.getInstance().getLevel()));
                }
                break;
            case "normal_exit":
                if (isPut) {
                    if (value != null) {
                        RuntimeState.getInstance().setEnabled((boolean) value);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item normalExit is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            RuntimeState.getInstance().isEnabled()));
                }
                break;

            case "applyTasteInfo":
                if (isPut) {
                    if (value != null) {
                        RuntimeState.getInstance().setTag((String) value);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item normalExit is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            RuntimeState.getInstance().getTag()));
                }
                break;
            case "setControlDiscover":
                // This purpose ignores operate_name and key_item_request and reads its bean from
                // "key_control_discover".
                ControlItemBean bean = (ControlItemBean) caller.getParamItem("key_control_discover");
                new ChannelLimitSaver().saveChannelLimits(bean);

                break;
            // An unknown purpose sends no result.
            default:
                break;
        }
        // Every branch ends here, so the router always receives false from this handler.
        return false;
    }


    @Override
    public String getName() {
        return "data_access";
    }
}
