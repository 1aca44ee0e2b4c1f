/*
 * Provides one process-wide manager that configures and drives camera preview capture and frame
 * recording. Chained setters store the settings, but they are ignored while a recorder reports
 * recording. start checks permissions, state and the surface, then starts the camera, whose
 * preview callback forwards every frame to the recorder, then builds and starts a fresh
 * FrameRecorder. release stops the camera, then the recorder, clears the listeners and output, and
 * restores the default size and frame rate.
 */
package com.brivitor.libvideorecord;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoRecordManager {
    private static final String TAG = "VideoRecord";
    private FrameRecorder recorder = null;
    private CameraManager cameraCapture = null;
    private EncodedDataListener output = null;
    private EncodedDataListener.CameraListener cameraStartListener = null;
    private EncodedDataListener.EncoderListener stateListener = null;
    private int orientation = 0;
    private String outputPath = null;
    private int width = 1280;
    private int height = 720;
    private int frameRate = 20;

    private VideoRecordManager() {
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Like the other setters below, this returns the manager for chaining and keeps the old value
     * when a recorder is currently recording.
     */
    public VideoRecordManager setOrientation(int orientation) {
        if (recorder != null && recorder.isRecording()) {
            return this;
        }

        this.orientation = orientation;
        return this;
    }

    /**
     * The holder class is initialised on first use, and JVM class initialisation creates its
     * single instance exactly once.
     */
    public static VideoRecordManager getInstance() {
        return SingletonHolder2.INSTANCE;
    }

    public VideoRecordManager setOutput(EncodedDataListener output) {
        if (recorder != null && recorder.isRecording()) {
            return this;
        }

        this.output = output;
        return this;
    }

    public VideoRecordManager setOutputPath(String outputPath) {
        if (recorder != null && recorder.isRecording()) {
            return this;
        }

        this.outputPath = outputPath;
        return this;
    }

    public VideoRecordManager setSize(int width, int height) {
        if (recorder != null && recorder.isRecording()) {
            return this;
        }

        this.width = width;
        this.height = height;
        return this;
    }

    public VideoRecordManager setFrameRate(int frameRate) {
        if (recorder != null && recorder.isRecording()) {
            return this;
        }

        this.frameRate = frameRate;
        return this;
    }

    public VideoRecordManager setCameraStartListener(EncodedDataListener.CameraListener cameraStartListener) {
        if (recorder != null && recorder.isRecording()) {
            return this;
        }

        this.cameraStartListener = cameraStartListener;
        return this;
    }

    public VideoRecordManager setStateListener(EncodedDataListener.EncoderListener stateListener) {
        if (recorder != null && recorder.isRecording()) {
            return this;
        }

        this.stateListener = stateListener;
        return this;
    }

    /**
     * Has no recording check, because it only flips VRLog's static flag.
     */
    public VideoRecordManager setLogging(boolean isLogging) {
        VRLog.isLogging = isLogging;
        return this;
    }

    /**
     * Returns false with nothing started if permissions fail, a recorder is recording, or the
     * surface is null; if the camera fails to start, no recorder is created.
     */
    public boolean start(Context context, SurfaceView surface) {
        if (!CameraUtil.hasPermissions(context, outputPath)) {
            return false;
        }

        if (recorder != null && recorder.isRecording()) {
            return false;
        }

        if (surface == null) {
            return false;
        }

        if (!startCamera(surface)) {
            return false;
        }

        return startRecorder();
    }

    private boolean startCamera(SurfaceView surface) {
        if (cameraStartListener != null) {
            cameraStartListener.onReset();
        }

        boolean result = false;
        try {
            // Orientation and the callbacks reach the camera only when it is created, so later
            // setter changes apply only after stopCamera clears it.
            if (cameraCapture == null) {
                cameraCapture = new CameraManager(surface, mSurfaceCallback, previewCallback, cameraStartListener, orientation);
            }
            cameraCapture.start();
            result = true;
        } catch (Exception e) {
            VRLog.e(TAG, "initCamera exception:", e);
        } catch (Error e) {
            VRLog.e(TAG, "initCamera error:", e);
        }
        return result;
    }

    private boolean startRecorder() {
        if (stateListener != null) {
            // onStarted fires before the recorder exists, and onStateChanged then reports whether
            // construction and the thread start succeeded.
            stateListener.onStarted();
        }

        boolean result = false;
        try {
            // The constructor prepares the encoder, so encoder setup failures are caught below as
            // well.
            recorder = new FrameRecorder(
                    output,
                    outputPath,
                    width,
                    height,
                    frameRate);
            recorder.start();
            result = true;
        } catch (Exception e) {
            VRLog.e(TAG, "startRecorder exception:", e);
        } catch (Error e) {
            VRLog.e(TAG, "initCamera error:", e);
        }
        if (stateListener != null) {
            stateListener.onStateChanged(result);
        }
        return result;
    }

    /**
     * Only asks the camera to autofocus and leaves the recorder untouched.
     */
    public void pause() {
        if (cameraCapture != null) {
            cameraCapture.requestAutoFocus();
        }
    }

    /**
     * Only zooms the camera out.
     */
    public void resume() {
        if (cameraCapture != null) {
            cameraCapture.zoomOut();
        }
    }

    /**
     * Only zooms the camera in; capture and recording continue.
     */
    public void stopCapture() {
        if (cameraCapture != null) {
            cameraCapture.zoomIn();
        }
    }

    /**
     * Orientation is not reset, so it carries over to the next start.
     */
    public void release() {
        stopCamera();
        stopRecorder();

        output = null;
        outputPath = null;
        width = 1280;
        height = 720;
        frameRate = 20;
    }

    private void stopCamera() {
        if (cameraCapture != null) {
            try {
                cameraCapture.releaseCamera();
            } catch (Exception e) {
                VRLog.e(TAG, "stopCamera exception", e);
            }
        }

        // Cleared even if releasing threw, so the next start builds a new CameraManager.
        cameraCapture = null;
    }

    private void stopRecorder() {
        // The recorder is released only if it reports recording; in every case the reference is
        // then dropped.
        if (recorder != null && recorder.isRecording()) {
            try {
                recorder.release();
            } catch (Exception e) {
                VRLog.e(TAG, "stopRecorder exception", e);
            }
        }

        output = null;
        cameraStartListener = null;
        stateListener = null;
        recorder = null;
    }

    /**
     * Every callback only logs; the surface lifecycle does not start or stop anything.
     */
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            VRLog.d("mediacode_log", "mSurfaceCallback surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            VRLog.d("mediacode_log", "mSurfaceCallback surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            VRLog.d("mediacode_log", "mSurfaceCallback surfaceDestroyed");
        }
    };

    /**
     * Runs for each preview frame. Frames arriving before a recorder exists are discarded, and
     * null data is still queued, but the run loop skips it.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data != null) {
                VRLog.d("mediacode_log", "onPreviewFrame data：" + data.length + ", thread:" + Thread.currentThread().getName());
            }
            if (recorder != null) {
                recorder.addFrame(data);
            }
        }
    };

    private static class SingletonHolder2 {
        private static VideoRecordManager INSTANCE = new VideoRecordManager();
    }
}
