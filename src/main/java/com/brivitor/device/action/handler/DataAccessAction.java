/*
 * Reads or writes one field of the shared DeviceGlobalDataHolder singleton, picked by the
 * "purpose_name" parameter, and sends the outcome back as a CC result. When "operate_name" is
 * "put", the value in "key_item_request" is stored; any other value, or none, reads the field back
 * under "key_get_item_result". One purpose starts the clipboard service instead. Every path
 * returns false, whether or not a result was sent.
 */
package com.brivitor.device.action.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.service.ClipboardService;

import java.util.List;

public class DataAccessAction implements ComponentAction {

    @Override
    public boolean handleCall(CC caller) {

        String purposeName = caller.getParamItem("purpose_name");

        // A null or empty purpose returns before any result is sent.
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        // Only the exact string "put" selects a write. A null or any other operate name falls to
        // the read branch.
        boolean put = "put".equals(caller.getParamItem("operate_name"));
        Context context = caller.getContext();
        // Used only on the write paths, and each case casts it to its own type: boolean, int,
        // DeviceBean or List. A value of another type throws ClassCastException before any result
        // is sent.
        Object object = caller.getParamItem("key_item_request");

        // A purpose matching no case sends no result and falls through to return false.
        switch (purposeName) {
            case "pad_fragment_login":
                if (put) {
                    if (object != null) {
                        // Unboxing cast, so the request must be a Boolean.
                        DeviceGlobalDataHolder.getInstance().setVerified((boolean) object);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        // A null request on a write sends an error and leaves the stored value
                        // unchanged; it is not cleared.
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item padFragmentLogin is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            DeviceGlobalDataHolder.getInstance().isVerified()));
                }
                break;
            case "start_chat":
                if (put) {
                    if (object != null) {
                        // This purpose reads and writes the holder's tab index as an int.
                        DeviceGlobalDataHolder.getInstance().setTabIndex((int) object);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item startChat is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            DeviceGlobalDataHolder.getInstance().getTabIndex()));
                }
                break;
            case "user_level":
                if (put) {
                    if (object != null) {
                        // This purpose reads and writes the holder's retry count as an int.
                        DeviceGlobalDataHolder.getInstance().setRetryCount((int) object);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item userLevel is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            DeviceGlobalDataHolder.getInstance().getRetryCount()));
                }
                break;
            case "pad_control_bean":
                if (put) {
                    if (object != null) {
                        // The stored value is the caller's DeviceBean reference. Reads return
                        // whatever was last put, or the holder's initial value if nothing was.
                        DeviceGlobalDataHolder.getInstance().setCurrentDevice((DeviceBean) object);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item padControlBean is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            DeviceGlobalDataHolder.getInstance().getCurrentDevice()));
                }
                break;
            case "play_init_success":
                if (put) {
                    if (object != null) {
                        // This purpose reads and writes the holder's initialized flag.
                        DeviceGlobalDataHolder.getInstance().setInitialized((boolean) object);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item playInitSuccess is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            DeviceGlobalDataHolder.getInstance().isInitialized()));
                }
                break;
            case "start_clipboard_service":
                // Starts ClipboardService with the caller's context whatever the operate name is.
                // The request item is not read.
                context.startService(new Intent(context, ClipboardService.class));
                CC.sendCCResult(caller.getCallId(), CCResult.success());
                break;
            case "pad_group_list":
                if (put) {
                    if (object != null) {
                        // Raw List cast: element types are not checked here.
                        DeviceGlobalDataHolder.getInstance().setGroupBeans((List) object);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item GroupBean list is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            DeviceGlobalDataHolder.getInstance().getGroupBeans()));
                }
                break;
            case "dev_select_list":
                if (put) {
                    if (object != null) {
                        // This purpose stores and returns the holder's pad detail list, again as a
                        // raw List.
                        DeviceGlobalDataHolder.getInstance().setPadDetails((List) object);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item GroupBean list is null"));
                    }
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_item_result",
                            DeviceGlobalDataHolder.getInstance().getPadDetails()));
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
