/*
 * A static table that maps string names to activity classes so an activity can be launched by
 * name. The map starts empty. registerActivities must run before lookups, or getActivityClass
 * returns null for every name. Calling it again only rewrites the same four entries.
 */
package com.brivitor.webview;

import com.brivitor.webview.activity.CustomerServiceActivity;
import com.brivitor.webview.activity.HelpActivity;
import com.brivitor.webview.activity.WebActivity;
import com.brivitor.webview.activity.WebTaoGameActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRegistry {

    private static Map<String, Class> activityMap = new HashMap<>();

    /**
     * 注册所有Activity
     */
    public final static void registerActivities() {
        activityMap.put("WebTaoGameActivity", WebTaoGameActivity.class);
        activityMap.put("HelpActivity", HelpActivity.class);
        activityMap.put("CustomerServiceActivity", CustomerServiceActivity.class);
        activityMap.put("WebActivity", WebActivity.class);
    }

    public static Map<String, Class> getActivityMap() {
        return activityMap;
    }

    public static Class getActivityClass(String activityName) {
        return activityMap.get(activityName);
    }
}
