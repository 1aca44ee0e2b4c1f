/*
 * Runs camera startup on its own thread. run() hooks the surface callback onto the SurfaceView's
 * holder, opens the chosen camera, sets a 1280×720 NV21 preview that feeds previewCallback, starts
 * it, and reports success or failure through listener.onResult. Once run() has finished, the
 * caller drives the open camera through requestAutoFocus, zoomIn and zoomOut, and calls
 * releaseCamera last. releaseCamera turns the torch off, stops the preview, frees the camera and
 * drops every held reference. The previewing flag is static, so all instances share it.
 */
package com.brivitor.libvideorecord;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * @Description 相机管理
 */
public class CameraManager extends Thread {
    private final static String TAG = "CameraManager";
    /**
     * Only logs the focus outcome; no retry or state change depends on it.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            VRLog.d(TAG, "onAutoFocus success = " + success);
        }
    };

    private SurfaceView surfaceView;
    private SurfaceHolder.Callback surfaceCallback;
    private Camera.PreviewCallback previewCallback;
    private Camera camera = null;
    private int cameraId;
    /**
     * Static, so one instance's start or stop is seen by every CameraManager; requestAutoFocus
     * reads it to skip focusing when no preview is running.
     */
    private static boolean previewing = false;
    private SurfaceHolder surfaceHolder = null;
    private EncodedDataListener.CameraListener listener;

    CameraManager(SurfaceView surfaceView, SurfaceHolder.Callback surfaceCallback,
                  Camera.PreviewCallback previewCallback, EncodedDataListener.CameraListener listener, int cameraId) {
        setName(TAG + "#" + hashCode());
        this.surfaceView = surfaceView;
        this.surfaceCallback = surfaceCallback;
        this.previewCallback = previewCallback;
        this.listener = listener;
        // Any id other than 1 falls back to 0, e.g. 2 or -1 both open camera 0.
        this.cameraId = cameraId == 1 ? 1 : 0;
    }

    @Override
    public void run() {
        super.run();
        // The holder must be fetched before initCamera, which hands it to setPreviewDisplay; with
        // a null surfaceView it stays null.
        attachSurface(surfaceView, surfaceCallback);
        boolean isSuccess = initCamera(surfaceHolder, previewCallback);
        if (listener != null) {
            listener.onResult(isSuccess);
        }
    }

    private void attachSurface(SurfaceView surfaceView, SurfaceHolder.Callback surfaceCallback) {
        // The null check on surfaceHolder keeps the callback from being added twice if this runs
        // again before releaseCamera.
        if (surfaceView != null && surfaceHolder == null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    private boolean initCamera(SurfaceHolder surfaceHolder, Camera.PreviewCallback previewCallback) {
        try {
            // Camera.open throws when the camera is busy or the id is absent; the exception is
            // swallowed and the null check below turns it into a false result.
            camera = Camera.open(cameraId);
        } catch (Exception ignored) {
        }

        if (camera == null) {
            return false;
        }

        Camera.Parameters m_Parameters = camera.getParameters();
        m_Parameters.setPreviewFormat(ImageFormat.NV21);

        // 获取照相机支持的分辨率
        m_Parameters.getSupportedPictureSizes();

        // The preview size is fixed to the encoder's constants, so frames match the buffer sizes
        // VideoEncoder and YuvUtil compute from them.
        m_Parameters.setPreviewSize(VideoConstants.WIDTH, VideoConstants.HEIGHT);
        try {
            camera.setParameters(m_Parameters);
        } catch (RuntimeException e) {
            VRLog.e(TAG, "initCamera setParameters exception", e);
            // The camera is released here so a failed setup does not keep the device held.
            camera.release();
            camera = null;
            return false;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            // From here on, each preview frame reaches previewCallback as NV21 bytes.
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            previewing = true;
            VRLog.d(TAG, "startPreview：");
            return true;
        } catch (RuntimeException e) {
            return false;
        } catch (Exception e) {
            VRLog.e(TAG, "initCamera exception", e);
            return false;
        }
    }

    void requestAutoFocus() {
        if (camera != null && previewing) {
            // The focus result arrives later in autoFocusCallback.
            camera.autoFocus(autoFocusCallback);
            VRLog.d(TAG, "setCameraAutoFocus");
        }
    }

    void releaseCamera() {
        if (camera != null) {
            // The torch is switched off while the camera is still open, since setTorch does
            // nothing once camera is null.
            setTorch(false);
            // The preview callback is cleared before stopPreview so no further frames reach
            // previewCallback during shutdown.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            camera.cancelAutoFocus();
            camera.release();
            camera = null;
        }
        // These fields are cleared even when no camera was opened, so the instance holds no views
        // or listeners after release.
        surfaceView = null;
        listener = null;
        previewCallback = null;
        surfaceCallback = null;
        surfaceHolder = null;
    }

    /**
     * 打开或关闭闪光灯
     */
    private boolean setTorch(boolean newSetting) {
        // Returns true only when setParameters accepted the new flash mode; with no open camera it
        // returns false.
        boolean changed = false;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(newSetting ? Camera.Parameters.FLASH_MODE_TORCH :
                    Camera.Parameters.FLASH_MODE_OFF);
            try {
                camera.setParameters(parameters);
                changed = true;
            } catch (RuntimeException e) {
                VRLog.e(TAG, "setTorch exception", e);
            }
        }
        return changed;
    }

    public void zoomIn() {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            if (!p.isZoomSupported()) {
                return;
            }
            int currentZoom = p.getZoom();
            final int realZoom = currentZoom + 1;
            // The step must stay below getMaxZoom: with max 10 and current 9, 10 is not below 10,
            // so the zoom is left unchanged.
            if (realZoom < p.getMaxZoom()) {
                p.setZoom(realZoom);
                camera.setParameters(p);
            }
        }
    }

    public void zoomOut() {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            if (!p.isZoomSupported()) {
                return;
            }
            int currentZoom = p.getZoom();
            final int realZoom = currentZoom - 1;
            // Zoom 0 is the floor: at 0 the step to -1 is skipped.
            if (realZoom >= 0) {
                p.setZoom(realZoom);
                camera.setParameters(p);
            }
        }
    }
}
