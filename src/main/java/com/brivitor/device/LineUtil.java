package com.brivitor.device;

import android.text.TextUtils;

/**
 * A line is the address a cloud phone's control node is reached on through one carrier, written
 * "host:port" (e.g. "10.0.0.8:9100").
 */
public class LineUtil {

    /**
     * Valid when it names a host and a port number.
     */
    public static boolean isValidLine(String line) {
        return getHost(line) != null && getPort(line) != -1;
    }

    /**
     * The host part, or null when the line has none.
     */
    public static String getHost(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        // Splits at the last colon, so "a:b:9100" gives host "a:b". split > 0 means ":9100" has no
        // host.
        int split = line.lastIndexOf(':');
        return split > 0 ? line.substring(0, split).trim() : null;
    }

    /**
     * The port number, or -1 when the line has none.
     */
    public static int getPort(String line) {
        if (TextUtils.isEmpty(line)) {
            return -1;
        }
        int split = line.lastIndexOf(':');
        if (split < 0) {
            return -1;
        }
        try {
            int port = Integer.parseInt(line.substring(split + 1).trim());
            // Only 1 to 65535 is a port: "h:0" and "h:70000" both give -1.
            return port > 0 && port <= 65535 ? port : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Same result as getHost.
     */
    public static String getLineIp(String line) {
        return getHost(line);
    }

    /**
     * Same result as getPort.
     */
    public static int getLinePort(String line) {
        return getPort(line);
    }
}
