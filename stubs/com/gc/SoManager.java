// Stand-in for the native player library (com.gc): the native .so files are not shipped; its methods are plain Java.
// The player libraries count as ready after initPlayers(); the network-test library counts as loaded,
// its measurements (NetWork) are plain Java.
package com.gc;

public class SoManager {
    private static final SoManager INSTANCE = new SoManager();

    private boolean playersReady;

    public static SoManager getInstance() {
        return INSTANCE;
    }

    public void initPlayers() {
        playersReady = true;
    }

    public boolean isPlayersReady() {
        return playersReady;
    }

    public boolean isLoadNetworkTestSoSuccess() {
        return true;
    }
}
