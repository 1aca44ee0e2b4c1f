// Stand-in for the cloud-phone streaming SDK (com.shouzhiyun.play): the streaming service and its video decoder are not rebuilt.
// The player connects by TCP to the control node the pad data names ("host:port"; on this machine the
// backend stand-in's node), opens a play session for the cloud phone and hands the node's answers and
// device events to the PlayerListener. Its surface shows a plain placeholder instead of the remote screen.
package com.shouzhiyun.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SWPlayer {
    public static final int PLACEHOLDER_COLOR = Color.DKGRAY;
    /**
     * The control node cannot be reached, or the connection to it broke.
     */
    public static final int ERROR_CONNECT = 65539;
    public static final int CONNECT_TIMEOUT_MS = 3000;
    public static final long STATS_INTERVAL_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile PlayerListener listener;
    private SurfaceView display;
    private volatile SWDataSource dataSource;
    private volatile Session session;

    public SWPlayer(Context context) {
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setDisplay(SurfaceView surfaceView) {
        display = surfaceView;
    }

    public void start(final String padCode, String serverInfo) {
        stop();
        final Session s = new Session();
        session = s;
        final int split = serverInfo == null ? -1 : serverInfo.lastIndexOf(':');
        if (TextUtils.isEmpty(padCode) || split <= 0) {
            answer(s, l -> l.onConnectionError(ERROR_CONNECT));
            return;
        }
        final String host = serverInfo.substring(0, split);
        final String port = serverInfo.substring(split + 1);
        Thread t = new Thread(() -> run(s, padCode, host, port), "SWPlayer");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Null until the session is open, and again after stop().
     */
    public SWDataSource getDataSource() {
        return dataSource;
    }

    public void stop() {
        Session s = session;
        session = null;
        dataSource = null;
        if (s != null) {
            s.close();
        }
    }

    private void run(Session s, String padCode, String host, String port) {
        try {
            s.socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), CONNECT_TIMEOUT_MS);
            OutputStream out = s.socket.getOutputStream();
            InputStream in = s.socket.getInputStream();
            out.write(("PLAY " + padCode + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String[] hello = split(readLine(in));
            if (hello.length < 2 || !"OK".equals(hello[0])) {
                int code = hello.length >= 2 ? Integer.parseInt(hello[1]) : ERROR_CONNECT;
                answer(s, l -> l.onConnectionError(code));
                return;
            }
            final SWDataSource source = new SWDataSource(s.writer(out), Integer.parseInt(hello[1]));
            if (session != s) {
                return;
            }
            dataSource = source;
            main.post(() -> {
                if (session == s && display != null) {
                    display.setBackgroundColor(PLACEHOLDER_COLOR);
                }
            });
            answer(s, PlayerListener::onConnected);
            s.startStats(source);
            String line;
            while (!s.ended && (line = readLine(in)) != null) {
                dispatch(s, split(line));
            }
            if (!s.ended) {
                answer(s, l -> l.onConnectionError(ERROR_CONNECT));
            }
        } catch (IOException | RuntimeException e) {
            if (!s.ended) {
                answer(s, l -> l.onConnectionError(ERROR_CONNECT));
            }
        } finally {
            s.close();
        }
    }

    private void dispatch(Session s, String[] m) {
        if (m.length < 2) {
            return;
        }
        switch (m[0]) {
            case "BYE":
                s.ended = true;
                final int code = Integer.parseInt(m[1]);
                answer(s, l -> l.onConnectionError(code));
                return;
            case "QUALITY":
                answer(s, l -> l.onQualityChanged(Integer.parseInt(m[1]), Integer.parseInt(m[2])));
                return;
            case "CLIP":
                answer(s, l -> l.onClipboardResult(Integer.parseInt(m[1])));
                return;
            case "PONG":
                final int delay = (int) (System.currentTimeMillis() - Long.parseLong(m[1]));
                answer(s, l -> l.onNetworkStats(Integer.parseInt(m[2]), delay));
                return;
            case "EVT":
                event(s, m[1], Integer.parseInt(m[2]));
                return;
            default:
                break;
        }
    }

    private void event(Session s, String name, final int v) {
        switch (name) {
            case "GRANT":
                answer(s, l -> l.onControlGrantChanged(v));
                break;
            case "MIC":
                answer(s, l -> l.onMicrophoneStateChanged(v));
                break;
            case "CAMERA":
                answer(s, l -> l.onCameraStateChanged(v));
                break;
            case "CAMERA_FACING":
                answer(s, l -> l.onCameraFacingChanged(v));
                break;
            case "SENSOR":
                answer(s, l -> l.onSensorStateChanged(v));
                break;
            case "SHARE":
                answer(s, l -> l.onShareScreenStateChanged(v));
                break;
            case "VIEWERS":
                answer(s, l -> l.onViewerCountChanged(v));
                break;
            case "TIME_LEFT":
                answer(s, l -> l.onControlTimeLeft(v));
                break;
            case "CONTROL_REQUEST":
                answer(s, PlayerListener::onControlRequested);
                break;
            default:
                break;
        }
    }

    /**
     * Answers reach the listener only while their session is the current one.
     */
    private void answer(final Session s, final Answer answer) {
        main.post(() -> {
            PlayerListener l = listener;
            if (session == s && l != null) {
                answer.to(l);
            }
        });
    }

    private static String[] split(String line) {
        return line == null ? new String[0] : line.split(" ");
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                return sb.length() == 0 ? null : sb.toString();
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    private interface Answer {
        void to(PlayerListener listener);
    }

    private static final class Session {
        final Socket socket = new Socket();
        volatile boolean ended;
        private SWDataSource.Writer writer;
        private Thread stats;

        synchronized SWDataSource.Writer writer(OutputStream out) {
            writer = new SWDataSource.Writer(out);
            return writer;
        }

        void startStats(final SWDataSource source) {
            stats = new Thread(() -> {
                try {
                    while (!socket.isClosed()) {
                        source.ping();
                        Thread.sleep(STATS_INTERVAL_MS);
                    }
                } catch (InterruptedException ignored) {
                }
            }, "SWPlayer-stats");
            stats.setDaemon(true);
            stats.start();
        }

        synchronized void close() {
            if (stats != null) {
                stats.interrupt();
            }
            if (writer != null) {
                writer.close();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
