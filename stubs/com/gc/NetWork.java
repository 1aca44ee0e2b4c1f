// Stand-in for the native player library (com.gc): the native .so files are not shipped; its methods are plain Java.
// The network-test library measures with plain Java: tcping times TCP connects to the host and port,
// ping times reachability of the host (InetAddress.isReachable), four tries each, one line a try
// ("time=<ms>" or "timeout"); the parse methods read those lines ("0" = success, "1" = failure).
// Trace route is not measured: it answers "unavailable".
package com.gc;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class NetWork {
    public static final String UNAVAILABLE = "network test unavailable";
    public static final String FAILED = "1";
    private static final String SUCCESS = "0";
    private static final int COUNT = 4;
    private static final int TIMEOUT_MS = 1000;

    private NetWork() {
    }

    public static String tcPing(String host, int port) {
        StringBuilder content = new StringBuilder("tcping " + host + ":" + port + "\n");
        for (int i = 1; i <= COUNT; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
                content.append(line(i, start));
            } catch (Exception e) {
                content.append("seq=").append(i).append(" timeout\n");
            }
        }
        return content.toString();
    }

    public static String parseTcPing(String content) {
        return times(content).isEmpty() ? FAILED : SUCCESS;
    }

    public static String getPingContent(String domain) {
        return ping(domain);
    }

    public static String ping(String domain) {
        StringBuilder content = new StringBuilder("ping " + domain + "\n");
        for (int i = 1; i <= COUNT; i++) {
            long start = System.nanoTime();
            try {
                if (InetAddress.getByName(domain).isReachable(TIMEOUT_MS)) {
                    content.append(line(i, start));
                    continue;
                }
            } catch (Exception e) {
                // unknown or unreachable host: a lost try
            }
            content.append("seq=").append(i).append(" timeout\n");
        }
        return content.toString();
    }

    public static String parsePing(String content) {
        return times(content).isEmpty() ? FAILED : SUCCESS;
    }

    /**
     * Loss (%), min, average and max time (ms) of the tries in the content.
     */
    public static String[] parsePingResult(String content) {
        List<Double> times = times(content);
        int tries = content == null ? 0 : content.split("seq=", -1).length - 1;
        if (times.isEmpty()) {
            return new String[]{"100", "0", "0", "0"};
        }
        double min = Double.MAX_VALUE;
        double max = 0;
        double sum = 0;
        for (double t : times) {
            min = Math.min(min, t);
            max = Math.max(max, t);
            sum += t;
        }
        return new String[]{String.valueOf((tries - times.size()) * 100 / tries), format(min),
                format(sum / times.size()), format(max)};
    }

    public static String getTraceContent(String domain) {
        return UNAVAILABLE;
    }

    private static String line(int seq, long start) {
        return "seq=" + seq + " time=" + format((System.nanoTime() - start) / 1e6) + " ms\n";
    }

    private static String format(double ms) {
        return String.format(Locale.US, "%.3f", ms);
    }

    private static List<Double> times(String content) {
        List<Double> times = new ArrayList<>();
        if (content == null) {
            return times;
        }
        for (String line : content.split("\n")) {
            int at = line.indexOf("time=");
            if (at >= 0) {
                times.add(Double.parseDouble(line.substring(at + 5, line.indexOf(' ', at))));
            }
        }
        return times;
    }
}
