// Stand-in for the cloud-phone streaming SDK (com.shouzhiyun.play): the streaming service and its video decoder are not rebuilt.
// The player's input side: keys, sensor, microphone audio, camera video, clipboard text, quality levels
// and control/share requests, sent in order to the cloud phone's control node on a writer thread.
package com.shouzhiyun.play;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SWDataSource {
    private final Writer writer;
    private final int controlMode;

    SWDataSource(Writer writer, int controlMode) {
        this.writer = writer;
        this.controlMode = controlMode;
    }

    /**
     * 1: this client controls the cloud phone, 2: it only watches.
     */
    public int currentControlMode() {
        return controlMode;
    }

    public void sendKeyEvent(int action, int keyCode) {
        writer.send("KEY " + action + " " + keyCode, null, 0);
    }

    public void sendInputAccelerometer(int x, int y, int z) {
        writer.send("ACC " + x + " " + y + " " + z, null, 0);
    }

    public void sendAudio(int size, byte[] data) {
        writer.send("AUDIO " + size, data, size);
    }

    /**
     * type: the kind of H.264 unit (0 SPS, 1 PPS, 2 IDR frame, 3 other frame).
     */
    public void sendVideo(int type, byte[] data) {
        writer.send("VIDEO " + type + " " + data.length, data, data.length);
    }

    public void copyToRemote(byte[] text) {
        writer.send("CLIP " + text.length, text, text.length);
    }

    public void setVideoLevel(int level) {
        writer.send("LEVEL " + level, null, 0);
    }

    public void sendControlGrant(boolean grant) {
        writer.send("GRANT " + (grant ? 1 : 0), null, 0);
    }

    public void setShareScreenState(int state) {
        writer.send("SHARE " + state, null, 0);
    }

    void ping() {
        writer.send("PING " + System.currentTimeMillis(), null, 0);
    }

    static final class Writer {
        private final OutputStream out;
        private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "SWDataSource");
            t.setDaemon(true);
            return t;
        });

        Writer(OutputStream out) {
            this.out = out;
        }

        void send(String head, byte[] data, int size) {
            final byte[] payload = data == null ? null : java.util.Arrays.copyOf(data, size);
            try {
                thread.execute(() -> {
                    try {
                        out.write((head + "\n").getBytes(StandardCharsets.UTF_8));
                        if (payload != null) {
                            out.write(payload);
                        }
                        out.flush();
                    } catch (IOException ignored) {
                        // the reader side reports the broken session
                    }
                });
            } catch (java.util.concurrent.RejectedExecutionException ignored) {
                // sent after stop()
            }
        }

        void close() {
            thread.shutdownNow();
        }
    }
}
