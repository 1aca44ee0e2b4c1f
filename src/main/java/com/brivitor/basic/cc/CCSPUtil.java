package com.brivitor.basic.cc;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

/**
 * SharedPreferences access for every part, carried out by the common component ("data_access",
 * purpose "sp_data" / "sp_data_bean"), which owns the preference file. The type of a stored value
 * follows the default passed in: a get returns the stored value, or the default when there is none
 * or the common component gave no answer.
 */
public class CCSPUtil {

    /**
     * The default does three jobs. It tells the common component what type to read, it is returned
     * on any failure, and it fixes T. For example, passing 3 makes the result an Integer.
     */
    public static <T> T get(Context context, String key, T defaultObject) {
        CCResult result = CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON)
                .setContext(context)
                .setActionName(CCConfig.Actions.DATA_ACCESS)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_DATA)
                .addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "get")
                .addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key)
                .addParam(CCConfig.DataKeys.KEY_SP_DEFAULT_DATA, defaultObject)
                .build()
                .call();
        // A missing or failed answer gives back the default instead of throwing. So get returns
        // null only when the default itself is null.
        if (result == null || !result.isSuccess()) {
            return defaultObject;
        }
        Object value = result.getDataItem(CCConfig.DataKeys.KEY_ITEM_RESULT);
        if (value == null) {
            return defaultObject;
        }
        // The cast is unchecked. If the stored value has a different type from the default, the
        // ClassCastException comes at the caller's assignment, not here.
        @SuppressWarnings("unchecked")
        T typed = (T) value;
        return typed;
    }

    /**
     * The result is ignored, so a failed write is silent. A get that follows at once may still
     * return the old value or the default.
     */
    public static void put(Context context, String key, Object object) {
        CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON)
                .setContext(context)
                .setActionName(CCConfig.Actions.DATA_ACCESS)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_DATA)
                .addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "put")
                .addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key)
                .addParam(CCConfig.DataKeys.KEY_SP_DATA_VALUE, object)
                .build()
                .call();
    }

    /**
     * Stores a whole (Serializable) bean under the key.
     */
    public static void saveBeanToPreference(Context context, String key, Object bean) {
        // Beans go under a different purpose from plain values. A key saved here has to be read
        // with getBeanFromPreferences, not get.
        CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON)
                .setContext(context)
                .setActionName(CCConfig.Actions.DATA_ACCESS)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_BEAN_DATA)
                .addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "put")
                .addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key)
                .addParam(CCConfig.DataKeys.KEY_SP_DATA_VALUE, bean)
                .build()
                .call();
    }

    /**
     * The bean stored under the key, or null.
     */
    public static Object getBeanFromPreferences(Context context, String key) {
        // Returns null both when nothing is stored and when the call fails. The caller cannot tell
        // the two apart.
        CCResult result = CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON)
                .setContext(context)
                .setActionName(CCConfig.Actions.DATA_ACCESS)
                .addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_BEAN_DATA)
                .addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "get")
                .addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key)
                .build()
                .call();
        if (result == null || !result.isSuccess()) {
            return null;
        }
        return result.getDataItem(CCConfig.DataKeys.KEY_ITEM_RESULT);
    }
}
