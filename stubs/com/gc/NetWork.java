// Stand-in for the native player library (com.gc): the native .so files are not shipped; its methods are plain Java.
// The network-test library (tcping, ping, trace) measures nothing here: every measurement answers
// "unavailable" and its parse reports failure ("1"), 100% loss for ping.
package com.gc;

public final class NetWork {
    public static final String UNAVAILABLE = "network test unavailable";
    public static final String FAILED = "1";

    private NetWork() {
    }

    public static String tcPing(String host, int port) {
        return UNAVAILABLE;
    }

    public static String parseTcPing(String content) {
        return FAILED;
    }

    public static String getPingContent(String domain) {
        return UNAVAILABLE;
    }

    public static String ping(String domain) {
        return UNAVAILABLE;
    }

    public static String parsePing(String content) {
        return FAILED;
    }

    /**
     * Loss (%), min, average and max time.
     */
    public static String[] parsePingResult(String content) {
        return new String[]{"100", "0", "0", "0"};
    }

    public static String getTraceContent(String domain) {
        return UNAVAILABLE;
    }
}
