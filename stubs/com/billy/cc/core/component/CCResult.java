// Working replacement for the CC router's call result (com.billy.cc.core.component.CCResult):
// success flag, error message and the data items the component sends back.
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {

    private final boolean success;
    private final String errorMessage;
    private final Map<String, Object> data;

    private CCResult(boolean success, String errorMessage, Map<String, Object> data) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static CCResult success() {
        return new CCResult(true, null, new HashMap<String, Object>());
    }

    public static CCResult success(Map<String, Object> data) {
        return new CCResult(true, null, data == null ? new HashMap<String, Object>() : data);
    }

    public static CCResult success(String key, Object value) {
        CCResult result = success();
        result.data.put(key, value);
        return result;
    }

    public static CCResult error(String message) {
        return new CCResult(false, message, new HashMap<String, Object>());
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }
}
