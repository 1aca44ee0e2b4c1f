package com.brivitor.basic.helper;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.helper.statistics.StatisticsHelper;

/**
 * Page tracking: reports a screen each time it comes to the front.
 */
public class BuriedPointUtils {

    private static final BuriedPointUtils INSTANCE = new BuriedPointUtils();

    public static BuriedPointUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Reports the screen under its class name; canJump tells whether it may move on to the next
     * screen yet.
     */
    public void putActivity(Activity activity, boolean canJump) {
        // Only the simple class name is sent, so same-named screens in different packages report
        // alike.
        StatisticsHelper.statisticsStatInfo(activity.getClass().getSimpleName(),
                new JSONObject().fluentPut("canJump", canJump));
    }
}
