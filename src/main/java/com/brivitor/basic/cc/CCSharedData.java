package com.brivitor.basic.cc;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

/**
 * Values that one part keeps in memory and others read or write, reached through the owning
 * component's "data_access" action: the purpose names the value, "operate_name" "put" writes
 * "key_item_request", any other operation reads it back from "key_get_item_result".
 */
public class CCSharedData {

    /**
     * User and device values live in their owning components. This class keeps no copy, so every
     * get asks the component again.
     */
    public static void setUserData(String purpose, Object value) {
        put(CCConfig.Components.COMPONENT_USER, purpose, value);
    }

    public static Object getUserData(String purpose) {
        return get(CCConfig.Components.COMPONENT_USER, purpose);
    }

    public static void setDeviceData(String purpose, Object value) {
        put(CCConfig.Components.COMPONENT_DEVICE, purpose, value);
    }

    /**
     * The cast is unchecked. T comes from the caller, so a wrong type fails at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDeviceData(String purpose) {
        return (T) get(CCConfig.Components.COMPONENT_DEVICE, purpose);
    }

    /**
     * Web view data can only be written from here. There is no matching read.
     */
    public static void setWebViewData(String purpose, Object value) {
        put(CCConfig.Components.COMPONENT_WEBVIEW, purpose, value);
    }

    /**
     * Asks the discover page to refresh its game download count.
     */
    public static void updateGemeDowndloadCount(Context context) {
        // The result is ignored. The call only asks the discover page to refresh and waits for
        // nothing.
        CC.obtainBuilder(CCConfig.Components.COMPONENT_DISCOVER)
                .setContext(context)
                .setActionName(CCConfig.Actions.DISCOVER_FRAGMENT)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.GAME_UPDATE_DOWNLOAD_COUNT)
                .build()
                .call();
    }

    /**
     * Asks the task page to reload its data.
     */
    public static void refreshTaskData(Context context) {
        CC.obtainBuilder(CCConfig.Components.COMPONENT_TASK)
                .setContext(context)
                .setActionName(CCConfig.Actions.TASK_FRAGMENT)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.TASK_REFRESH_DATA)
                .build()
                .call();
    }

    /**
     * No Context is set, unlike the CCSPUtil calls. The result is dropped, so a failed put is
     * silent.
     */
    private static void put(String component, String purpose, Object value) {
        CC.obtainBuilder(component)
                .setActionName(CCConfig.Actions.DATA_ACCESS)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, purpose)
                .addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "put")
                .addParam(CCConfig.DataKeys.DATA_ACCESS_VALUE, value)
                .build()
                .call();
    }

    /**
     * Gives null both on failure and when the component holds nothing for the purpose.
     */
    private static Object get(String component, String purpose) {
        CCResult result = CC.obtainBuilder(component)
                .setActionName(CCConfig.Actions.DATA_ACCESS)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, purpose)
                .addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "get")
                .build()
                .call();
        if (result == null || !result.isSuccess()) {
            return null;
        }
        return result.getDataItem(CCConfig.DataKeys.KEY_ITEM_RESULT);
    }
}
