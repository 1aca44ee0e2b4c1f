package com.brivitor.libcommon.commonutil;

/**
 * Prints diagnostic text (mostly exception messages) to the standard error stream.
 */
public class SystemPrint {

    private SystemPrint() {
    }

    public static void out(String msg) {
        // On Android System.err lands in logcat under the tag "System.err".
        System.err.println(msg);
    }
}
