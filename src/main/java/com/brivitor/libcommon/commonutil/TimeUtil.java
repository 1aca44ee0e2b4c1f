package com.brivitor.libcommon.commonutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text in the device's time zone: day keys ("yyyy-MM-dd") used to tell whether
 * something already happened today, log time stamps, remaining-time labels.
 */
public class TimeUtil {

    /**
     * Millisecond units; DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    /** The day of a millisecond time as "yyyy-MM-dd". */
    public static String LongToDate(long time) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Locale.CHINA keeps
        // ASCII digits; the zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** A millisecond time as "yyyy-MM-dd HH:mm:ss". */
    public static String LongToDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** The current time in the given pattern. */
    public static String getStringDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Re-formats a date text from one pattern to another; throws ParseException when the text
     * does not match the first pattern.
     */
    public static String StringToDate(String text, String fromPattern, String toPattern) throws ParseException {
        // Parsing is lenient and stops after the pattern, so out-of-range fields roll over and
        // trailing text is ignored.
        Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text);
        return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
    }

    /**
     * A remaining time in milliseconds as a label: "d天h小时" when a day or more is left,
     * "h小时m分钟" when an hour or more, else "m分钟"; nothing left shows "0分钟".
     */
    public static String getShowData(long diff) {
        if (diff <= 0) {
            return "0分钟";
        }
        // Truncating division: 90,061,000 ms (1 d 1 h 1 min 1 s) gives "1天1小时"; seconds, and
        // minutes when days show, are dropped. Under a minute shows "0分钟".
        long days = diff / DAY;
        long hours = (diff % DAY) / HOUR;
        long minutes = (diff % HOUR) / MINUTE;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /** A count of seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String getDate(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 gives "01:02:05", 125 gives "02:05"; hours are not capped at 24.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The current month, 1 to 12. */
    public static int getMonth() {
        // Calendar.MONTH counts from 0.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** The current day of the month. */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The current hour of the day, 0 to 23. */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
