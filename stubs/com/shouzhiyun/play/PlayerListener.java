// Stand-in for the cloud-phone streaming SDK (com.shouzhiyun.play): the streaming service and its video decoder are not rebuilt.
// The callbacks through which the stand-in device answers the player's calls, on the main thread.
package com.shouzhiyun.play;

public interface PlayerListener {

    void onConnected();

    void onConnectionError(int errorCode);

    void onQualityChanged(int rate, int fps);

    void onClipboardResult(int result);

    /**
     * 1: control granted, 2: control revoked.
     */
    void onControlGrantChanged(int state);
}
