package com.brivitor.business;

import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.activity.WelcomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the AppComponent: maps the names callers send to the app shell's activities.
 */
public final class ActivityRegistry {
    /**
     * Starts empty; JumpActivityAction fills it on first use.
     */
    private static Map<String, Class> activities = new HashMap<>();

    /**
     * Calling this again overwrites the same keys and adds no duplicates. The keys must match the
     * names callers send.
     */
    public static final void registerActivities() {
        activities.put("MainActivity", MainActivity.class);
        activities.put("WelcomeActivity", WelcomeActivity.class);
    }

    public static Map<String, Class> getActivities() {
        // This is the live map, so a caller that changes it changes routing.
        return activities;
    }

    public static Class getActivityClass(String activityName) {
        // Null for an unknown name or before registerActivities has run.
        return activities.get(activityName);
    }
}
