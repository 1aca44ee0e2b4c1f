/*
 * Requests microphone or camera permission for a remote player session, starts local audio or
 * camera capture once it is granted, and streams the captured bytes through the SWPlayer's data
 * source. Each request pushes a timestamp onto a shared static stack and its permission callback
 * pops one. refreshRequesting uses those timestamps to decide whether a request began within the
 * last 300 ms, and isWaitingPermission combines that flag with lost window focus. Denials open an
 * informational dialog, and start outcomes are sent as statistics events carrying the pad code.
 * All state is static, so every caller shares one flag and one stack.
 */
package com.brivitor.device.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalvinia.libaudiorecord.AudioRecordManager;
import com.jalvinia.libaudiorecord.OnAudioRecordListener;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libvideorecord.CameraUtil;
import com.brivitor.libvideorecord.EncodedDataListener;
import com.brivitor.libvideorecord.VideoRecordManager;
import com.shouzhiyun.play.SWPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Stack;

public class MediaPermissionHelper {
    /**
     * Cached result of the last refreshRequesting or reset call; the request methods never set it
     * directly.
     */
    private static boolean isRequesting = false;
    /**
     * Timestamps of permission requests whose callback has not run yet, pushed by each request
     * method and popped in its callback.
     */
    private static Stack<Long> requestTimes = new Stack<>();

    /**
     * True only when the activity exists, its window has no focus, and the last refresh found a
     * recent request.
     */
    public static boolean isWaitingPermission(Activity activity) {
        return activity != null && !activity.hasWindowFocus() && isRequesting;
    }

    /**
     * With force, all pending timestamps are discarded; otherwise the flag is recomputed from the
     * stack.
     */
    public static void refreshRequesting(boolean force) {
        if (force) {
            reset();
        } else {
            isRequesting = hasRecentRequest();
        }
    }

    private static boolean hasRecentRequest() {
        long current = System.currentTimeMillis();
        if (requestTimes.empty()) {
            return false;
        }
        // Any pending timestamp younger than 300 ms counts: a request pushed at 1000 ms and
        // checked at 1250 ms gives 250 < 300, so true; checked at 1400 ms it gives 400, so false.
        for (Long item : requestTimes) {
            if (current - item < 300L) {
                return true;
            }
        }
        return false;
    }

    public static void reset() {
        requestTimes.clear();
        isRequesting = false;
    }

    /**
     * 权限请求入口
     */
    public static void requestAudioRecord(final Activity activity, BaseMvpFragment2 fragment, SWPlayer swPlayer, String padCode) {
        if (!LifeCycleChecker.isActivitySurvival(activity) || swPlayer == null || TextUtils.isEmpty(padCode)) {
            return;
        }
        try {
            // Pushed before subscribing so the pending request is visible to refreshRequesting
            // while the permission prompt is up.
            requestTimes.push(System.currentTimeMillis());
            RxPermissions rxPermissions = new RxPermissions(activity);
            // requestEach emits one Permission result for the single requested permission.
            rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            // Pops the newest timestamp, not necessarily this request's own, and
                            // the empty check covers a reset that ran while the prompt was open.
                            if (!requestTimes.empty()) {
                                requestTimes.pop();
                            }
                            if (permission != null && permission.granted) {
                                startAudioRecording(activity, fragment, swPlayer, padCode);
                            } else {
                                // A denial both shows the explanation dialog and reports the start
                                // as not permitted.
                                showPermissionDeniedDialog(activity, fragment, "录音");
                                reportAudioStart(padCode, false);
                            }
                        }
                    });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodError e) {
            SystemPrintUtil.out(e.getMessage());
            Rlog.e("RxPermission", "你装个了个假的系统");
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private static void startAudioRecording(final Activity activity, BaseMvpFragment2 fragment,
                                            final SWPlayer swPlayer, final String padCode) {
        // Enables the shared recorder, attaches callbacks, then starts it; each captured buffer is
        // forwarded as size plus bytes to the player's data source and dropped while that source
        // is null.
        AudioRecordManager.getInstance().setEnabled(true)
                .setListener(new OnAudioRecordListener() {
                    @Override
                    public void onRecordData(byte[] data, int size) {
                        Rlog.d("AudioRecord", "onRecordData, length=" + data.length);
                        if (swPlayer.getDataSource() != null) {
                            swPlayer.getDataSource().sendAudio(size, data);
                        }
                    }

                    @Override
                    public void onStartRecord(boolean isStarted) {
                        Rlog.d("AudioRecord", "onStartRecordCallback: " + isStarted);
                        // From API 23 the permission was already granted through
                        // requestAudioRecord, so the start is reported as permitted regardless of
                        // isStarted; below 23, isStarted alone decides the denied dialog and the
                        // reported value.
                        int version = Build.VERSION.SDK_INT;
                        if (version >= Build.VERSION_CODES.M) {
                            reportAudioStart(padCode, true);
                        } else {
                            if (!isStarted) {
                                showPermissionDeniedDialog(activity, fragment, "录音");
                            }
                            reportAudioStart(padCode, isStarted);
                        }
                    }
                })
                .startRecord(activity);
    }

    /**
     * Offers a retry: confirming the dialog calls requestAudioRecord again with the same
     * arguments.
     */
    private static void showAudioPermissionDialog(final Activity activity, BaseMvpFragment2 fragment,
                                                  final SWPlayer swPlayer, final String padCode) {
        if (!LifeCycleChecker.isActivitySurvival(activity) || swPlayer == null || TextUtils.isEmpty(
                padCode)) {
            return;
        }
        BasicDialog basicDialog = new BasicDialog();
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                requestAudioRecord(activity, fragment, swPlayer, padCode);
            }
        });
        Bundle argumentsBundle =
                basicDialog.getArgumentsBundle(11, "录音必须要录音权限，否则无法为您录音", null, null, null, "获取权限", "不用了");
        FragmentUtil.openDialog(fragment, basicDialog, argumentsBundle);
    }

    public static void stopAudioRecord() {
        // Stops the singleton recorder started in startAudioRecording.
        AudioRecordManager.getInstance().stopRecord();
    }

    public static void stopVideoRecord() {
        // Releases the singleton video recorder configured in startVideoRecord.
        VideoRecordManager.getInstance().release();
    }

    /**
     * Sends an AudioRecord statistics event with type start, the permission flag, current epoch
     * millis and the pad code.
     */
    private static void reportAudioStart(String padCode, boolean isStarted) {
        JSONObject object = new JSONObject();
        object.put("type", "start");
        object.put("permission", isStarted);
        object.put("time", System.currentTimeMillis());
        object.put("padCode", padCode);
        StatisticsHelper.statisticsStatInfo("AudioRecord", object);
    }

    public static void requestCameraRecord(final Activity activity, final BaseMvpFragment2 fragment, final SWPlayer swPlayer,
                                           final SurfaceView surfaceView, final String padCode, int cameraFacing) {
        if (!LifeCycleChecker.isActivitySurvival(activity) || swPlayer == null || surfaceView == null || TextUtils.isEmpty(padCode)) {
            return;
        }
        // From API 23 the camera permission is requested at runtime and the Boolean says whether
        // it was granted; below 23, camera availability decides instead, and only the failure
        // branch reports a statistic.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // Same timestamp bookkeeping as the audio request.
                requestTimes.push(System.currentTimeMillis());
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean integer) throws Exception {
                                if (!requestTimes.empty()) {
                                    requestTimes.pop();
                                }
                                if (integer) {
                                    startVideoRecord(activity, fragment, surfaceView, swPlayer, cameraFacing);
                                } else {
                                    showPermissionDeniedDialog(activity, fragment, "拍照");
                                }
                                // Reported for both outcomes, together with the requested facing.
                                reportCameraStart(integer, padCode, cameraFacing);
                            }
                        });
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            } catch (Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            if (CameraUtil.isCameraAvailable()) {
                startVideoRecord(activity, fragment, surfaceView, swPlayer, cameraFacing);
            } else {
                showPermissionDeniedDialog(activity, fragment, "拍照");
                reportCameraStart(false, padCode, cameraFacing);
            }
        }
    }

    private static void startVideoRecord(final Activity activity, final BaseMvpFragment2 fragment, SurfaceView surfaceView, final SWPlayer swPlayer,
                                         int cameraFacing) {
        // Activity survival is rechecked because the permission callback can arrive after the
        // activity has gone.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        if (surfaceView == null) {
            return;
        }
        if (swPlayer == null) {
            return;
        }
        surfaceView.setVisibility(View.VISIBLE);
        // Encoded frames are passed to sendVideo as size plus bytes. Capture size is fixed at
        // 1280x720, and cameraFacing is passed to setOrientation.
        VideoRecordManager.getInstance().setOutput(new EncodedDataListener() {
            @Override
            public void onEncodedData(byte[] data, int size) {
                Rlog.d("mediacode_log", "onRecordData, length = " + data.length);
                if (swPlayer != null && swPlayer.getDataSource() != null) {
                    swPlayer.getDataSource().sendVideo(size, data);
                }
            }
        })
                .setSize(1280, 720)
                .setOrientation(cameraFacing)
                .setCameraStartListener(new EncodedDataListener.CameraListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (!result) {
                            // Wrapped in runOnUiThread so the dialog opens on the UI thread,
                            // whichever thread delivers the result.
                            activity.runOnUiThread(() -> showPermissionDeniedDialog(activity, fragment, "拍照"));
                        }
                    }

                    @Override
                    public void onReset() {

                    }
                })
                .start(activity, surfaceView);
        Rlog.d("mediacode_log", "拉起摄像头");
    }

    /**
     * Retry dialog for the camera; confirming re-requests with cameraFacing fixed at 0, not the
     * facing of the earlier attempt.
     */
    private static void showCameraPermissionDialog(final Activity activity, BaseMvpFragment2 fragment, final SWPlayer swPlayer,
                                                   final SurfaceView surfaceView, final String padCode) {
        BasicDialog basicDialog = new BasicDialog();
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                requestCameraRecord(activity, fragment, swPlayer, surfaceView, padCode, 0);
            }
        });
        Bundle argumentsBundle =
                basicDialog.getArgumentsBundle(11, "拍照必需要相机权限，否则无法为您拍摄", null, null, null, "获取权限", "不用了");
        FragmentUtil.openDialog(fragment, basicDialog, argumentsBundle);
    }

    /**
     * Sends a cameraRecord statistics event with the same fields as the audio event plus
     * cameraFacing.
     */
    private static void reportCameraStart(boolean isStarted, String padCode, int cameraFacing) {
        JSONObject object = new JSONObject();
        object.put("type", "start");
        object.put("permission", isStarted);
        object.put("time", System.currentTimeMillis());
        object.put("padCode", padCode);
        object.put("cameraFacing", cameraFacing);
        StatisticsHelper.statisticsStatInfo("cameraRecord", object);
    }

    /**
     * 显示权限被拒绝的对话框
     */
    private static void showPermissionDeniedDialog(Activity activity, BaseMvpFragment2 fragment, String permission) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // Only the audio and camera labels map to a message; any other label returns without a
        // dialog, and the dialog shown has a single acknowledge button.
        String content = null;
        if ("录音".equals(permission)) {
            content = "您没有开启语音权限，无法在云手机内发送语音。\n请到系统设置-应用程序-权限下授权。";
        } else if ("拍照".equals(permission)) {
            content = "您没有开启摄像头权限，无法在云手机内使用摄像头。\n请到系统设置-应用程序-权限下授权。";
        } else {
            return;
        }
        BasicDialog basicDialog = new BasicDialog();
        Bundle argumentsBundle = basicDialog.getArgumentsBundle(11, content, null, null, null, "我知道了", null);
        FragmentUtil.openDialog(fragment, basicDialog, argumentsBundle);
    }

}
