package com.brivitor.basic.helper;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;

/**
 * Reads the settings page choices back: the screenshot definition (stored 3 high, 2 standard,
 * 1 smooth) and the "play without WIFI" tip (0 every time, 1 not for 7 days, 2 not for 30 days,
 * counted from "no_wifi_net_tip_start_time").
 */
public class SettingUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * List position of the stored definition: 3 -> 0, 2 -> 1, 1 -> 2.
     */
    public static Integer getScreenshotDefinitionIndex() {
        // Any stored value other than 2 or 1, the default 3 included, gives position 0.
        int definition = getScreenshotDefinition();
        if (definition == 2) {
            return 1;
        } else if (definition == 1) {
            return 2;
        }
        return 0;
    }

    /**
     * Sample size for decoding screenshots: full size for high definition, 1/2 for standard, 1/4
     * for smooth.
     */
    public static int getReadScreenshotSampleSize() {
        // Unknown values decode at full size, the same as high definition.
        int definition = getScreenshotDefinition();
        if (definition == 2) {
            return 2;
        } else if (definition == 1) {
            return 4;
        }
        return 1;
    }

    /**
     * The tip choice still in force; a 7- or 30-day choice whose time is up counts as 0.
     */
    public static int getNoWifiTipIndex() {
        int index = CCSPUtil.get(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 0);
        // Only 1 and 2 expire. 0 and any other stored value come back as they are.
        if (index != 1 && index != 2) {
            return index;
        }
        // A missing start time reads as 0, so a 7- or 30-day choice without one has already run
        // out.
        long start = CCSPUtil.get(SingletonHolder.APPLICATION, "no_wifi_net_tip_start_time", 0L);
        long days = index == 1 ? 7 : 30;
        // The comparison is strict. For example, a 7-day choice started exactly 7 * 86 400 000 ms
        // ago still holds.
        if (System.currentTimeMillis() - start > days * DAY_MILLIS) {
            return 0;
        }
        return index;
    }

    private static int getScreenshotDefinition() {
        return CCSPUtil.get(SingletonHolder.APPLICATION, "screenshot_definition_config", 3);
    }
}
