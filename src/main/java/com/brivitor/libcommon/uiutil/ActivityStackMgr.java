package com.brivitor.libcommon.uiutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. It learns of them through init(Application), which
 * the Application calls once in onCreate.
 */
public class ActivityStackMgr {

    private static final ActivityStackMgr INSTANCE = new ActivityStackMgr();

    /**
     * Guarded by this object's lock. Entries are in creation order, so the last one is the newest.
     */
    private final List<Activity> activities = new ArrayList<>();
    private boolean registered = false;

    private ActivityStackMgr() {
    }

    public static ActivityStackMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Starts following the app's activities: each is added when created and removed when
     * destroyed.
     */
    public synchronized void init(Application application) {
        // Only the first call with a non-null application registers. A second registration would
        // add every activity twice.
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Same lock as topActivity and snapshot, so readers never see the list mid-change.
                synchronized (ActivityStackMgr.this) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityStackMgr.this) {
                    activities.remove(activity);
                }
            }
        });
    }

    /** The most recently created activity still open, or null. */
    public synchronized Activity topActivity() {
        // Walks from the newest entry down, skipping activities that are finishing but not yet
        // destroyed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every open activity except those of the class with the given full name.
     */
    public void exitToActivity(String className) {
        // Iterates a copy taken under the lock, so the list may change while activities are
        // finished. className is compared with getName(), e.g. "com.example.MainActivity". A null
        // className matches nothing, so every activity is finished.
        for (Activity activity : snapshot()) {
            if (!activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the open activities whose class has the given simple name.
     */
    public void finishActivityByName(String simpleName) {
        // Compares simple names only, so classes of the same name in different packages are all
        // finished. A null name matches nothing.
        for (Activity activity : snapshot()) {
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : snapshot()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }
}
