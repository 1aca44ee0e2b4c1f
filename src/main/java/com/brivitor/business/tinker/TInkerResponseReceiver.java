/*
 * Turns a patch result code into a tips string and sends it to statistics along with the patch MD5
 * saved by an earlier success. For code 0 it also saves the MD5 of the hotfix path, copies the
 * temp patch version and id to the merged keys, and deletes that path.
 */
package com.brivitor.business.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.io.File;

/**
 * Receives the "BRIVITOR_TINKER" broadcast that PatchEventReporter sends and forwards its code
 * and message to statistics.
 */
public class TInkerResponseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Rlog.d("checkMend", "ErrorCodeReceiver" + intent.getAction());
        // Other actions are only logged.
        if ("BRIVITOR_TINKER".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, so a bundle without ERROR_CODE would
                // be treated as a success.
                int value = bundle.getInt("ERROR_CODE");
                String errorMessage = bundle.getString("ERROR_MESSAGE");
                Rlog.d("checkMend", "收到广播：" + value);
                reportPatchStatus(value, errorMessage, context);
            }
        }
    }


    private void reportPatchStatus(int value, String errorMessage, Context context) {
        int errorCode = value;
        String tips = "";
        // This is read before the switch, so the report carries the MD5 saved by the previous
        // success even though case 0 then overwrites it.
        String previousMD5 = (String) SPUtils.get(context, "LocalPatchMD5Code", "");
        switch (value) {
            case 0:
                LocationUtile instance = LocationUtile.getInstance(context);
                File path = new File(instance.HOTFIX_PATH);
                // The hash is taken before the deletion below, because deleting first would leave
                // no file to hash.
                String localMD5 = FileUtils.getFileMD5(path);
                Rlog.d("checkMend", "保持补丁MD5值:" + localMD5);
                SPUtils.put(context, "LocalPatchMD5Code", localMD5);
                // Only on success are the temp values copied to the merged keys, and failures
                // leave the merged keys unchanged.
                String apiPatchVersionTemp = (String) CCSPUtil.get(context, "api_patch_verison_temp", "");
                String apiPath_idTemp = (String) CCSPUtil.get(context, "api_patch_id_temp", "");
                CCSPUtil.put(context, "api_patch_verison_merged", apiPatchVersionTemp);
                CCSPUtil.put(context, "api_patch_id_merged", apiPath_idTemp);
                if (path.exists()) {
                    FileUtils.deleteDirectory(path);
                }
                tips = "success";
                break;
            // Codes 1 to 7 come from the reporter's version-check (1), dex-opt (4) and
            // extract-fail callbacks.
            case 1:
                tips = "TYPE_PATCH_FILE";
                break;
            case 2:
                tips = "TYPE_PATCH_INFO";
                break;
            case 3:
                tips = "TYPE_DEX";
                break;
            case 4:
                tips = "TYPE_DEX_OPT";
                break;
            case 5:
                tips = "TYPE_LIBRARY";
                break;
            case 6:
                tips = "TYPE_RESOURCE";
                break;
            case 7:
                tips = "TYPE_CLASS_N_DEX";
                break;
            // Codes -1 to -9 come from the errorCode passed to the reporter's
            // onPatchPackageCheckFail.
            case -1:
                tips = "ERROR_PACKAGE_CHECK_SIGNATURE_FAIL";
                break;
            case -2:
                tips = "ERROR_PACKAGE_CHECK_PACKAGE_META_NOT_FOUND";
                break;
            case -3:
                tips = "ERROR_PACKAGE_CHECK_DEX_META_CORRUPTED";
                break;
            case -4:
                tips = "ERROR_PACKAGE_CHECK_LIB_META_CORRUPTED";
                break;
            case -5:
                tips = "ERROR_PACKAGE_CHECK_APK_TINKER_ID_NOT_FOUND";
                break;
            case -6:
                tips = "ERROR_PACKAGE_CHECK_PATCH_TINKER_ID_NOT_FOUND";
                break;
            case -7:
                tips = "ERROR_PACKAGE_CHECK_TINKER_ID_NOT_EQUAL";
                break;
            case -8:
                tips = "ERROR_PACKAGE_CHECK_RESOURCE_META_CORRUPTED";
                break;
            case -9:
                tips = "ERROR_PACKAGE_CHECK_TINKERFLAG_NOT_SUPPORT";
                break;
            default:
                // Any other code, such as the reporter's starting value -93, falls back to the
                // exception message, or to "ERROR_UNKNOWN" when that is null or empty.
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "ERROR_UNKNOWN";
                }
                tips = errorMessage;
                break;
        }
        // The original code is reported even when tips came from the message.
        StatisticsHelper.patchUpgradeLog(errorCode, tips, previousMD5);
    }

}
