// Stand-in for the native player library (com.gc): the native .so files are not shipped; its methods are plain Java.
// Login and pad-list data are kept for the player; the connection tests are plain TCP connects.
package com.gc.new_brivitor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class NewPlayer {
    public static final int CONNECT_TIMEOUT_MS = 3000;
    /**
     * Returned by the connection tests when the host cannot be reached.
     */
    public static final int ERROR_CONNECT = -1;

    private static volatile int loginUserId;
    private static volatile String loginName;
    private static volatile String loginSession;
    private static volatile String padListJson;

    private NewPlayer() {
    }

    public static void javaUpdateLoginData(int userId, String userName, String session) {
        loginUserId = userId;
        loginName = userName;
        loginSession = session;
    }

    public static void javaUpdatePadList(String json) {
        padListJson = json;
    }

    public static String getPadListJson() {
        return padListJson;
    }

    public static int javaTelnet(String host, int port) {
        return connect(host, port);
    }

    public static int javaConnectControlTest(String host, int port) {
        return connect(host, port);
    }

    public static int javaConnectVideoTest(String protocol, String domain, int port, String context) {
        return connect(domain, port);
    }

    private static int connect(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            return 0;
        } catch (IOException | IllegalArgumentException e) {
            return ERROR_CONNECT;
        }
    }
}
