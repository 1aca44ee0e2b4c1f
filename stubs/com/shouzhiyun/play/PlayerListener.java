// Stand-in for the cloud-phone streaming SDK (com.shouzhiyun.play): the streaming service and its video decoder are not rebuilt.
// The callbacks through which the played cloud phone (its control node) answers the player, on the main thread.
package com.shouzhiyun.play;

public interface PlayerListener {

    void onConnected();

    /**
     * The session could not start or ended: the node's code, or SWPlayer.ERROR_CONNECT.
     */
    void onConnectionError(int errorCode);

    void onQualityChanged(int rate, int fps);

    void onClipboardResult(int result);

    /**
     * 1: control granted, 2: control revoked.
     */
    void onControlGrantChanged(int state);

    /**
     * Frames per second of the stream and the delay to the node in ms, every few seconds.
     */
    void onNetworkStats(int fps, int delay);

    /**
     * An app in the cloud phone opened (1) or closed (0) the microphone.
     */
    void onMicrophoneStateChanged(int state);

    /**
     * An app in the cloud phone opened (1) or closed (0) the camera.
     */
    void onCameraStateChanged(int state);

    /**
     * The app in the cloud phone switched to the back (0) or front (1) camera.
     */
    void onCameraFacingChanged(int facing);

    /**
     * An app in the cloud phone started (1) or stopped (0) listening to the accelerometer.
     */
    void onSensorStateChanged(int state);

    void onShareScreenStateChanged(int state);

    /**
     * How many people watch the shared screen.
     */
    void onViewerCountChanged(int count);

    /**
     * The control time left on the cloud phone, in ms.
     */
    void onControlTimeLeft(int millis);

    /**
     * Another client asks to take control of the cloud phone.
     */
    void onControlRequested();
}
