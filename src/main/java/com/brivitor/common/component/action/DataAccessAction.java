/*
 * Lets other components read, write or remove preference data through CC under the action name
 * "data_access". The "purpose_name" parameter chooses between plain values, string sets and whole
 * beans, and "operate_name" chooses the operation. Each handled branch stores or reads through
 * SPUtils and sends its own CC result, and the method still returns false.
 */
package com.brivitor.common.component.action;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.util.Set;

public class DataAccessAction implements ComponentAction {

    @Override
    public boolean perform(CC caller) {
        String purposeName = caller.getParamItem("purpose_name");
        // Without a purpose, no result is sent and the call ends here.
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        String operateName = caller.getParamItem("operate_name");
        boolean actionSave = false;
        boolean actionClear = false;
        // Only "put" and "remove" are recognised; any other value, including a missing one, means
        // a read.
        if ("put".equals(operateName)) {
            actionSave = true;
        } else if ("remove".equals(operateName)) {
            actionClear = true;
        }
        Context context = caller.getContext();
        switch (purposeName) {
            case "sp_data":
                String sp_data_key = caller.getParamItem("sp_data_key");
                // An empty key ends the branch without sending a result.
                if (TextUtils.isEmpty(sp_data_key)) {
                    break;
                }
                if (actionClear) {
                    SPUtils.remove(context, sp_data_key);
                    CC.sendCCResult(caller.getCallId(), CCResult.success());
                } else if (actionSave) {
                    Object value = caller.getParamItem("SP_data");
                    SPUtils.put(context, sp_data_key, value);
                    CC.sendCCResult(caller.getCallId(), CCResult.success());
                } else {
                    // A read returns the stored value, or the caller's default when nothing is
                    // stored, under "key_get_item_result".
                    Object defaultObject = caller.getParamItem("key_default_item_request");
                    Object result = SPUtils.get(context, sp_data_key, defaultObject);
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result", result));
                }
                break;
            case "sp_data_set":
                String setKey = caller.getParamItem("sp_data_set_key");
                if (TextUtils.isEmpty(setKey)) {
                    break;
                }
                // String sets support only save and read, so a "remove" request here is treated as
                // a read.
                if (actionSave) {
                    Set<String> set = caller.getParamItem("SP_data_set");
                    SPUtils.put(context, setKey, set);
                    CC.sendCCResult(caller.getCallId(), CCResult.success());
                } else {
                    Set<String> defaultSet = SPUtils.get(context, setKey);
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result", defaultSet));
                }
                break;
            case "sp_data_bean":
                String beanKey = caller.getParamItem("sp_data_key");
                // Beans use the "sp_data_key" key like plain values, but the key is not checked
                // for emptiness, and "remove" again falls through to a read.
                if (actionSave) {
                    Object obj = caller.getParamItem("SP_data");
                    SPUtils.saveBeanToPrefences(context, beanKey, obj);
                    CC.sendCCResult(caller.getCallId(), CCResult.success());
                } else {
                    Object obj = SPUtils.getBeanFromPrefences(context, beanKey);
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result", obj));
                }
                break;
        }
        // Returning false tells CC that no result is still pending, whether or not a branch above
        // sent one.
        return false;
    }

    @Override
    public String getName() {
        return "data_access";
    }
}
