package com.jalvinia.libblockmonitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TimeUtils {

    /**
     * A new SimpleDateFormat each call, since the class is not thread-safe. Locale.US keeps digits
     * and names the same whatever the device locale.
     */
    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /**
     * The time in ms of a text in the given pattern, or -1 when it doesn't parse.
     */
    static long parseTime(String text, String pattern) {
        if (text == null) {
            return -1;
        }
        try {
            // The text is trimmed first and read in the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.US).parse(text.trim()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The pid in the text, or -1 when it is not a number.
     */
    static int parsePid(String text) {
        // Null text also lands in the catch and gives -1.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
