/*
 * Runs a background thread that encodes camera frames. addFrame appends raw frames to a queue, and
 * the run loop copies each one into a reused plane buffer through the encoder's processFrame, then
 * passes that buffer to encodeFrame. The loop exits once stopped is set, parks on lock while
 * recording is off, and polls every 10 ms when the queue is empty. release sets stopped, drops the
 * queue, releases the encoder and wakes the parked loop.
 */
package com.brivitor.libvideorecord;

import java.util.Vector;

public class FrameRecorder extends Thread {
    private static final String TAG = "VideoRecorder";
    /**
     * Used only as the monitor for wait and notify in the run loop, so other locks stay free.
     */
    private final Object[] lock = new Object[0];
    /**
     * Volatile so the run loop sees changes made by other threads without taking a lock.
     */
    private volatile boolean recording = false;
    private volatile boolean stopped = false;

    private Vector<byte[]> frameQueue;
    private VideoEncoder encoder;

    FrameRecorder(EncodedDataListener listener, String path, int width, int height, int frameRate) {
        super();
        super.setName("VideoRecorderThread#" + hashCode());
        frameQueue = new Vector<>();
        encoder = new VideoEncoder(this, listener, path, width, height, frameRate);
        encoder.prepare();
    }

    synchronized void setRecording(boolean on) {
        recording = on;
    }

    synchronized boolean isRecording() {
        return recording;
    }

    /**
     * setRecording does not notify, so after recording is turned on the loop stays parked until
     * this method or release wakes it.
     */
    void notifyWaiter() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    void clearFrames() {
        if (frameQueue != null) {
            frameQueue.clear();
        }
    }

    void addFrame(byte[] frameByte) {
        if (frameQueue != null) {
            VRLog.d("mediacode_log", "addFrame frameBytes.size():" + frameQueue.size());
            frameQueue.add(frameByte);
        }
    }

    @Override
    public void run() {
        super.run();
        byte[] planeByte = null;
        while (true) {
            // Keeps a local reference so that release nulling frameQueue mid-pass cannot cause a
            // null dereference below.
            Vector<byte[]> queue = frameQueue;
            if (stopped) {
                break;
            } else if (!recording) {
                synchronized (lock) {
                    try {
                        // Checks again while holding the lock, so the thread does not park after
                        // release has set stopped, because release notifies under this same lock.
                        if (!recording && !stopped) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
            } else if (queue == null || queue.isEmpty()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    VRLog.e("VideoEncoder", "VideoRecorder sleep exception", e);
                }
            } else {
                int len = queue.size();
                // Drop the oldest frames when the queue falls too far behind
                if (len > 40) {
                    for(; len > 15; len = queue.size()) {
                        queue.remove(0);
                    }
                }
                byte[] frame = queue.remove(0);
                if (frame != null && frame.length > 0) {
                    // Sized from the first non-empty frame and reused for every later frame.
                    if (planeByte == null) {
                        planeByte = new byte[frame.length];
                    }
                    if (encoder != null) {
                        // A failure on one frame is logged, and the loop goes on to the next
                        // frame.
                        try {
                            encoder.processFrame(frame, planeByte);
                            encoder.encodeFrame(planeByte);
                        } catch (Exception e) {
                            VRLog.e("VideoEncoder", "VideoRecorder exception", e);
                        }
                    }
                }
            }
        }
    }

    void release() {
        stopped = true;
        frameQueue = null;

        encoder.release();

        // Wakes a parked run loop so it sees stopped and exits.
        synchronized (lock) {
            lock.notifyAll();
        }

        encoder = null;
    }

}
