// Stand-in for the cloud-phone streaming SDK (com.shouzhiyun.play): the streaming service and its video decoder are not rebuilt.
// The stand-in device's input side: it accepts keys, sensor, audio and video data, takes clipboard
// text and quality levels, and answers through the player's listener.
package com.shouzhiyun.play;

public class SWDataSource {
    /**
     * The stand-in device is controlled by its user (1 = control mode, 2 = watch mode).
     */
    public static final int CONTROL_MODE = 1;

    private final SWPlayer player;
    private int videoLevel;
    private int lastKeyCode;
    private long sentBytes;
    private byte[] remoteClipboard;

    SWDataSource(SWPlayer player) {
        this.player = player;
    }

    public int currentControlMode() {
        return CONTROL_MODE;
    }

    public void sendKeyEvent(int action, int keyCode) {
        lastKeyCode = keyCode;
    }

    public void sendInputAccelerometer(int x, int y, int z) {
    }

    public void sendAudio(int size, byte[] data) {
        sentBytes += size;
    }

    public void sendVideo(int size, byte[] data) {
        sentBytes += size;
    }

    public void copyToRemote(byte[] text) {
        remoteClipboard = text;
        answer(new Answer() {
            @Override
            public void to(PlayerListener listener) {
                listener.onClipboardResult(0);
            }
        });
    }

    /**
     * The placeholder shows no frames, so the reported frame rate is 0.
     */
    public void setVideoLevel(final int level) {
        videoLevel = level;
        answer(new Answer() {
            @Override
            public void to(PlayerListener listener) {
                listener.onQualityChanged(level, 0);
            }
        });
    }

    public void sendControlGrant(final boolean grant) {
        answer(new Answer() {
            @Override
            public void to(PlayerListener listener) {
                listener.onControlGrantChanged(grant ? 1 : 2);
            }
        });
    }

    private void answer(final Answer answer) {
        player.post(new Runnable() {
            @Override
            public void run() {
                PlayerListener listener = player.listener();
                if (listener != null) {
                    answer.to(listener);
                }
            }
        });
    }

    private interface Answer {
        void to(PlayerListener listener);
    }
}
