package com.brivitor.libcommon.commonutil;

import java.text.DecimalFormat;

/**
 * File sizes: the upload limit check, size labels and number-only version codes.
 */
public class FileSizeUtil {

    /**
     * Binary megabyte, 1,048,576 bytes; it is a long, so the products below are computed in long.
     */
    private static final long MB = 1024L * 1024L;

    private FileSizeUtil() {
    }

    /**
     * True when size (bytes) is over limitMb megabytes.
     */
    public static boolean isLargeFile(long size, int limitMb) {
        // Strictly over: with a limit of 10, a size of exactly 10,485,760 bytes is still allowed.
        return size > limitMb * MB;
    }

    /**
     * A byte count as a label with two decimals: "512B", "1.50KB", "23.40MB", "1.20GB".
     */
    public static String getFormatSize(long size) {
        // The decimal separator follows the default locale.
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        }
        // Under 1 MB shown in KB, e.g. 1536 bytes gives "1.50KB"; anything of 1 GB or more is
        // shown in GB.
        if (size < MB) {
            return format.format(size / 1024.0) + "KB";
        }
        if (size < MB * 1024) {
            return format.format(size / (double) MB) + "MB";
        }
        return format.format(size / (double) (MB * 1024)) + "GB";
    }

    /**
     * The digits of text read as one number ("5.1.0" gives 510); 0 when there are none.
     */
    public static int StringToInt(String text) {
        return StringHelper.stringToInt(text);
    }
}
