/*
 * Stand-in for the cloud phones' control nodes (not rebuilt): the real nodes stream a cloud phone's
 * screen and take its input. This one is a TCP listener on the port after the backend's HTTP port,
 * the address the pad data names as control node and as its lines. It answers two kinds of
 * connection:
 * - line delay probes (the frame "0000" + size in KB + payload is echoed back);
 * - play sessions of the streaming SDK stand-in (com.shouzhiyun.play): text lines, binary payloads
 *   after a length; the node keeps what a cloud phone received (keys, audio, video, clipboard,
 *   quality level) and can send device events ("EVT name value") or end a session ("BYE code").
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ControlNode {
    /** A connection refused by the node: the cloud phone is not known to it. */
    static final int ERROR_UNKNOWN_PAD = 196617;
    static final int FPS = 30;

    static final class Phone {
        final List<Integer> keys = new ArrayList<>();
        long audioBytes;
        long videoBytes;
        int videoLevel = -1;
        String clipboard;
    }

    /** The errorInfo of each control failure the app reported (ContentRoutes). */
    static final List<String> FAIL_REPORTS = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final Map<String, Phone> PHONES = new ConcurrentHashMap<>();
    private static final Map<String, Socket> SESSIONS = new ConcurrentHashMap<>();
    private static ServerSocket listener;
    private static int port;

    private ControlNode() {
    }

    static synchronized void start(int nodePort) throws IOException {
        port = nodePort;
        if (listener != null) {
            return;
        }
        final ServerSocket s = new ServerSocket(nodePort, 16, InetAddress.getByName("127.0.0.1"));
        listener = s;
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    Thread t = new Thread(() -> serve(c), "control-node-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "control-node");
        accept.setDaemon(true);
        accept.start();
    }

    static synchronized void stop() {
        if (listener != null) {
            close(listener);
            listener = null;
        }
        for (Socket s : SESSIONS.values()) {
            close(s);
        }
        SESSIONS.clear();
    }

    static int port() {
        return port;
    }

    static void reset() {
        PHONES.clear();
        FAIL_REPORTS.clear();
    }

    static Phone phone(String padCode) {
        return PHONES.computeIfAbsent(padCode, k -> new Phone());
    }

    static boolean send(String padCode, String line) {
        Socket s = SESSIONS.get(padCode);
        if (s == null) {
            return false;
        }
        try {
            write(s.getOutputStream(), line);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the play session of this cloud phone with the given code. */
    static boolean bye(String padCode, int code) {
        Socket s = SESSIONS.remove(padCode);
        if (s == null) {
            return false;
        }
        try {
            write(s.getOutputStream(), "BYE " + code);
        } catch (IOException ignored) {
        }
        close(s);
        return true;
    }

    private static void serve(Socket socket) {
        String padCode = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[4];
            in.readFully(head);
            if ("0000".equals(new String(head, StandardCharsets.US_ASCII))) {
                echo(in, out);
                return;
            }
            String[] play = (new String(head, StandardCharsets.US_ASCII) + readLine(in)).split(" ");
            if (play.length < 2 || !"PLAY".equals(play[0]) || Store.padByCode(play[1]) == null) {
                write(out, "BYE " + ERROR_UNKNOWN_PAD);
                return;
            }
            padCode = play[1];
            Socket old = SESSIONS.put(padCode, socket);
            if (old != null) {
                close(old);
            }
            write(out, "OK 1");
            Phone phone = phone(padCode);
            String line;
            while ((line = readLine(in)) != null) {
                String[] cmd = line.split(" ");
                switch (cmd[0]) {
                    case "KEY":
                        synchronized (phone) {
                            phone.keys.add(Integer.parseInt(cmd[2]));
                        }
                        break;
                    case "AUDIO":
                        phone.audioBytes += skip(in, Integer.parseInt(cmd[1]));
                        break;
                    case "VIDEO":
                        phone.videoBytes += skip(in, Integer.parseInt(cmd[2]));
                        break;
                    case "CLIP":
                        byte[] text = new byte[Integer.parseInt(cmd[1])];
                        in.readFully(text);
                        phone.clipboard = new String(text, StandardCharsets.UTF_8).replace("\0", "");
                        write(out, "CLIP 0");
                        break;
                    case "LEVEL":
                        phone.videoLevel = Integer.parseInt(cmd[1]);
                        write(out, "QUALITY " + cmd[1] + " " + FPS);
                        break;
                    case "GRANT":
                        write(out, "EVT GRANT " + ("1".equals(cmd[1]) ? 1 : 2));
                        break;
                    case "PING":
                        write(out, "PONG " + cmd[1] + " " + FPS);
                        break;
                    case "SHARE":
                        write(out, "EVT SHARE " + cmd[1]);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            if (padCode != null) {
                SESSIONS.remove(padCode, socket);
            }
            close(socket);
        }
    }

    private static void echo(DataInputStream in, OutputStream out) throws IOException {
        byte[] size = new byte[4];
        while (true) {
            in.readFully(size);
            int kb = Integer.parseInt(new String(size, StandardCharsets.US_ASCII));
            byte[] payload = new byte[kb * 1024];
            in.readFully(payload);
            out.write(("0000" + new String(size, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII));
            out.write(payload);
            out.flush();
            // The next frame starts with "0000" again; the end of the stream ends the probe.
            if (in.read() < 0) {
                return;
            }
            in.readFully(new byte[3]);
        }
    }

    private static long skip(DataInputStream in, int n) throws IOException {
        in.readFully(new byte[n]);
        return n;
    }

    static String readLine(InputStream in) throws IOException {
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

    private static synchronized void write(OutputStream out, String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
