/*
 * Maps the simple names of the message screens to their Activity classes. registerActivities fills
 * the static map, and getActivityClass looks up a name, returning null for an unknown name or
 * before registration.
 */
package com.brivitor.message;

import com.brivitor.message.activity.CustomerServiceActivity;
import com.brivitor.message.activity.MessageDetailActivity;
import com.brivitor.message.activity.MessageListActivity;
import com.brivitor.message.activity.MyMessageActivity;
import com.brivitor.message.activity.ServiceCenterActivity;
import com.brivitor.message.activity.XiaoNengTransitionActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRegistry {
    /**
     * Keys are fixed strings, so registering again overwrites the same six entries and never
     * duplicates them.
     */
    private static Map<String, Class> activities = new HashMap<>();

    /**
     * 批量注册页面信息
     */
    public static final void registerActivities() {
        activities.put("MessageListActivity",
                MessageListActivity.class);

        activities.put("CustomerServiceActivity",
                CustomerServiceActivity.class);

        activities.put("MessageDetailActivity",
                MessageDetailActivity.class);

        activities.put("MyMessageActivity",
                MyMessageActivity.class);

        activities.put("ServiceCenterActivity",
                ServiceCenterActivity.class);

        activities.put("XiaoNengTransitionActivity",
                XiaoNengTransitionActivity.class);
    }

    /**
     * Returns the map itself, so an emptiness check by a caller reflects whether registration has
     * happened.
     */
    public static Map<String, Class> getActivities() {
        return activities;
    }

    /**
     * 获取要跳转的页面
     *
     * @param className 页面class简名
     * @return 对应页面
     */
    public static Class getActivityClass(String className) {
        return activities.get(className);
    }
}
