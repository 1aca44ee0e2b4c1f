package com.brivitor.device;

import com.brivitor.device.activity.BatchOpSelectPadsActivity;
import com.brivitor.device.activity.GroupManageActivity;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.activity.SelectGroupActivity;
import com.brivitor.device.activity.WeChatShareProgramActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the activity names that callers send to DeviceComponent to the device screens.
 */
public final class DeviceActivityRegistry {
    /**
     * Starts empty; JumpIntoComponentAction fills it on first use.
     */
    private static Map<String, Class> activities = new HashMap<>();

    /**
     * put replaces existing entries, so calling this more than once leaves the same map. Before it
     * runs, every lookup returns null.
     */
    public static void init() {
        activities.put("PlayActivity", PlayActivity.class);
        activities.put("WeChatShareProgramActivity", WeChatShareProgramActivity.class);
        activities.put("SelectGroupActivity", SelectGroupActivity.class);
        activities.put("GroupManageActivity", GroupManageActivity.class);
        activities.put("BatchOpSelectPadsActivity", BatchOpSelectPadsActivity.class);
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller affect every lookup.
     */
    public static Map<String, Class> getActivities() {
        return activities;
    }

    public static Class getActivityClass(String activityName) {
        // null for a name that was never registered.
        return activities.get(activityName);
    }
}
