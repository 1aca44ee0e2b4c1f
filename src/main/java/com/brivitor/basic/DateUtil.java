/*
 * Formats millisecond values as text. timeToFormat renders an epoch-millisecond timestamp with a
 * SimpleDateFormat pattern in the China locale. getIntervalTimes turns a duration into a short
 * Chinese string that keeps at most its two largest units.
 */
package com.brivitor.basic;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    public static String timeToFormat(long times, String format) {
        // A new formatter is built on each call and uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        java.util.Date nowDate = new java.util.Date(times);
        String now = sdf.format(nowDate);
        return now;
    }

    public static String getIntervalTimes(long intervalTime) {
        // Negative durations give an empty string.
        if (intervalTime < 0) {
            return "";
        }
        String result = "";
        //通过毫秒数计算剩余的天数
        long days = intervalTime / (1000 * 60 * 60 * 24);
        //通过毫秒数取模"天"剩余的小时数
        long hours = (intervalTime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        //通过毫秒数取模"天"和"小时"剩余的分钟数
        long minutes = (intervalTime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        //通过毫秒数取模"天"和"小时"和"分钟"剩余的秒数
        long seconds = (intervalTime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
        //进行时间拼装
        if (days > 0) {
            // For a day or more, only days and hours are shown. For example, 90,061,000 ms is 1
            // day, 1 hour, 1 minute and 1 second, which yields "1天1小时"; the minutes and seconds
            // are dropped.
            result = (days > 0 ? days + "天" : "") + (hours > 0 ? hours + "小时" : "");
        } else if (days <= 0 && hours > 0) {
            result = (hours > 0 ? hours + "小时" : "") + (minutes > 0 ? minutes + "分钟" : "");
        } else if (days <= 0 && hours <= 0 && minutes > 0) {
            result = (minutes > 0 ? minutes + "分钟" : "");
        } else if (days <= 0 && hours <= 0 && minutes <= 0 && seconds > 0) {
            result = (seconds > 0 ? seconds + "秒" : "");
        }
        // Below one second, including zero, no branch matches and the empty string is returned.
        return result;
    }
}
