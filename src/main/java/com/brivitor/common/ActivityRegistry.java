/*
 * Maps short string names to activity classes so callers can open a screen by name instead of by
 * class reference. The map starts empty and is filled only by registerActivities, which
 * JumpInAction calls on first use; looking up an unregistered name returns null.
 */
package com.brivitor.common;

import com.brivitor.common.activity.NetworkSpeedActivity;
import com.brivitor.common.activity.OffLineRemindControllerActivity;
import com.brivitor.common.activity.OfflineBindActivity;
import com.brivitor.common.activity.PermissionManagePadListActivity;
import com.brivitor.common.activity.SettingsActivity;
import com.brivitor.common.activity.VideoActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRegistry {
    private static Map<String, Class> activities = new HashMap<>();

    public static final void registerActivities() {
        activities.put("NetworkSpeedActivity", NetworkSpeedActivity.class);
        activities.put("OffLineRemindControllerActivity", OffLineRemindControllerActivity.class);
        activities.put("VideoActivity", VideoActivity.class);
        activities.put("OfflineBindActivity", OfflineBindActivity.class);
        // The key differs from the class name: "AutoRenewalPadListActivity" opens
        // PermissionManagePadListActivity.
        activities.put("AutoRenewalPadListActivity", PermissionManagePadListActivity.class);
        activities.put("SettingsActivity", SettingsActivity.class);
    }

    public static Map<String, Class> getActivities() {
        return activities;
    }

    public static Class getActivityClass(String activityName) {
        return activities.get(activityName);
    }
}
