package com.brivitor.bizlibrary.utils;

/**
 * Prints a diagnostic line (typically a caught exception's message) to standard output.
 */
public class SystemPrintUtil {

    private SystemPrintUtil() {
    }

    /**
     * A null message prints the text "null".
     */
    public static void out(String message) {
        System.out.println(message);
    }
}
