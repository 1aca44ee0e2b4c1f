package com.brivitor.share;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of one share from ShareActivity. onCallback carries the same outcome as an action name
 * ("onComplete", "onError", "onCancel") with its arguments in a map, for callers that receive it
 * through a CC result.
 */
public interface ShareCallback {

    void onComplete(String platformName, boolean isPlatformValid, int i, HashMap<String, Object> hashMap);

    void onError(String platformName, boolean isPlatformValid, int i, Throwable throwable);

    void onCancel(String platformName, int i);

    /**
     * ShareActivity never calls this. The empty default lets implementers that only need the three
     * methods above skip it.
     */
    default void onCallback(String action, Map<String, Object> map) {
    }
}
