package core.query.codec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The current time in the given pattern.
     */
    public static String format(String pattern) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe. The device's
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
