/*
 * Static helpers for playing a pad: deciding whether hardware decoding can be used, choosing a
 * storage directory, handling exit, and reporting statistics and failures.
 */
package com.brivitor.device.biz.play;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.NetworkReportedHelper;
import com.brivitor.basic.helper.UMeng_Util;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.device.dialog.EnterDialog;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.HardDecoderHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

import java.io.File;

public class PlayUtils {

    /**
     * Checks run in order, and the first one that fails returns false: SDK version, an AVC
     * MediaCodec decoder (checked only from API 21), device support, then multi-window mode.
     * Multi-window mode is checked only from API 24, where isInMultiWindowMode exists, and it also
     * records a "spiltScreenPlay" statistic. The logging lines repeat some checks, so those
     * helpers run twice.
     */
    public static boolean isHardDecoderSupported(Activity activity) {
        boolean isPhoneSdkVersionSupportHardDecoder = HardDecoderHelper.isPhoneSdkVersionSupportHardDecoder();
        Rlog.d("toast", "isPhoneSdkVersionSupportHardDecoder：" + isPhoneSdkVersionSupportHardDecoder);
        boolean isSupportMobileHardDecoder = HardDecoderHelper.isSupportMobileHardDecoder();
        Rlog.d("toast", "isSupportMobileHardDecoder：" + isSupportMobileHardDecoder);
        if (!HardDecoderHelper.isPhoneSdkVersionSupportHardDecoder()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !HardDecoderHelper.isSupportMediaCodecHardDecoder("video/avc")) {
            Rlog.d("toast", "isSupportMediaCodecHardDecoder：" + HardDecoderHelper.isSupportMediaCodecHardDecoder("video/avc"));
            return false;
        } else if (!HardDecoderHelper.isSupportMobileHardDecoder()) {
            return false;
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            Rlog.d("toast", "this.isInMultiWindowMode()");
            StatisticsHelper.statisticsStatInfo("spiltScreenPlay", null);
            return false;
        } else {
            Rlog.d("toast", "DEVICE：" + Build.DEVICE);
            Rlog.d("toast", "useHard：" + true);
            return true;
        }
    }

    public static String getSdkDirectory() {
        // Uses external storage when it is mounted and its root exists, otherwise the app's
        // internal files directory; both paths end in the same subfolder.
        String path = "mounted".equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().exists()
                ? Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/BriviTorBusinessApp/sdk/" : SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath()
                + "/BriviTorBusinessApp/sdk/";

        File file = new File(path);
        // The path is returned whether or not mkdirs succeeds.
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    /**
     * Does nothing while the switch-line dialog is open. Grade "4", or the "dialogplay_exit"
     * preference set to true, finishes at once; otherwise a confirmation dialog is shown whose OK
     * button finishes the fragment.
     */
    public static void handleExitPlay(SwPlayFragment fragment, Context context, String padGrade) {
        if (fragment.isSwitchLineDialogShowing()) {
            return;
        }
        if ("4".equals(padGrade) || (boolean) CCSPUtil.get(context, "dialogplay_exit", false)) {
            fragment.finish();
        } else {
            EnterDialog dialog = new EnterDialog();
            dialog.setOkClickeListener(fragment::finish);
            Bundle bundle = dialog.getArgumentsBundle("返回云手机列表",
                    "返回云手机列表，云手机会不锁屏持续运行",
                    "确定", "play_exit");
            fragment.openDialog(fragment, dialog, bundle);
        }
    }

    /**
     * Sends one "padPlay" statistic holding the screen metrics, the SIM operator and the given
     * pad, grade, error and play-type values; errorMsg is stored under "errorInfo".
     */
    public static void reportPlayStatistics(Activity activity, String padCode, String playType, String padGrade, String errorCode, String errorMsg) {
        String metrics = UMeng_Util.getMetrics(activity);
        String simOperatorInfo = PhoneMessageUtil.getPhoneSimOperator(activity);
        JSONObject object = new JSONObject();
        object.put("metrics", metrics);
        object.put("simOperatorInfo", simOperatorInfo);
        object.put("padCode", padCode);
        object.put("padGrade", padGrade);
        object.put("errorCode", errorCode);
        object.put("errorInfo", errorMsg);
        object.put("playType", playType);
        StatisticsHelper.statisticsStatInfo("padPlay", object);
    }

    /**
     * Every code is logged. Only the listed codes also start a control-failure report, which runs
     * on a pool thread so the caller does not wait for it. Falling through into default just
     * breaks.
     */
    public static void reportPlayFailure(String padCode, int errorCode) {
        Rlog.d("PlayerCallbackHandler", "PLAY_FAILED：" + errorCode);
        switch (errorCode) {
            case 4098:
            case 4099:
            case 8195:
            case 8196:
            case 8197:
            case 13312:
            case 13313:
            case 16388:
            case 21505:
            case 21507:
            case 21508:
            case 21522:
            case 21523:
            case 65536:
            case 65539:
            case 65541:
            case 131073:
            case 131074:
            case 131075:
            case 131076:
            case 131077:
            case 131078:
            case 196628:
            case 262259:
                RFThreadPool.runInPool(() -> reportControlFail(errorCode, padCode));
            default:
                break;
        }
    }

    private static void reportControlFail(int errorCode, String padCode) {
        NetworkReportedHelper.gatherControlFail(errorCode, padCode, null);
    }
}
