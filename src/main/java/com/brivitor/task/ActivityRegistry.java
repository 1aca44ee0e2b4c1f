/*
 * Maps string keys to Activity classes in one static map so other code can open a screen by name.
 * registerActivities must run before any lookup finds an entry. Both "TaskDetailActivity" and
 * "DailyTaskActivity" resolve to TaskDetailActivity.
 */
package com.brivitor.task;

import com.brivitor.task.activity.NewTaskActivity;
import com.brivitor.task.activity.RedBeanRankActivity;
import com.brivitor.task.activity.RedBeanRecordActivity;
import com.brivitor.task.activity.TaskDetailActivity;
import com.brivitor.task.activity.TaskSignInActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：按名称注册本模块的 Activity，供按名称查找使用
 */
public final class ActivityRegistry {
    private static Map<String, Class> activityMap = new HashMap<>();

    public static final void registerActivities() {
        activityMap.put("RedBeanRankActivity", RedBeanRankActivity.class);
        activityMap.put("RedBeanRecordActivity", RedBeanRecordActivity.class);
        activityMap.put("NewTaskActivity", NewTaskActivity.class);
        activityMap.put("TaskDetailActivity", TaskDetailActivity.class);
        // GlobalJumpUtil.launchDailyTaskResultBeanForResult opens the task detail under this name.
        activityMap.put("DailyTaskActivity", TaskDetailActivity.class);
        activityMap.put("TaskSignInActivity", TaskSignInActivity.class);
    }

    /**
     * Returns the field itself rather than a copy, so entries registered later are visible through
     * a map obtained earlier.
     */
    public static Map<String, Class> getActivityMap() {
        return activityMap;
    }

    /**
     * Returns null for any key that was never put, and for every key before registerActivities has
     * run.
     */
    public static Class getActivityClass(String actKey) {
        return activityMap.get(actKey);
    }
}
