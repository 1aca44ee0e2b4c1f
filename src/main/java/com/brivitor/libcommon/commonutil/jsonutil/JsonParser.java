package com.brivitor.libcommon.commonutil.jsonutil;

/**
 * Null-safe reads of JSON field values: a missing (null) value gives the caller's default.
 */
public class JsonParser {

    private JsonParser() {
    }

    public static String parserString(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static Integer parserInteger(Integer value, Integer defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static long parserLong(Long value, long defaultValue) {
        // Unboxing happens only for a non-null value, so a null Long gives the default instead of
        // a NullPointerException.
        return value != null ? value : defaultValue;
    }
}
