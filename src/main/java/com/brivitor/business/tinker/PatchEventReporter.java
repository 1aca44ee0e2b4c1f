/*
 * Collects Tinker patch-install callbacks into an error code and message, then broadcasts them to
 * TInkerResponseReceiver when the final result arrives. Failure callbacks overwrite errorCode as
 * they come in, and a success sets it to 0. The fields are never reset between patches, so they
 * live as long as this reporter.
 */
package com.brivitor.business.tinker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class PatchEventReporter extends DefaultPatchReporter {

    /**
     * -93 stays the code when no failure callback sets one, and the receiver sends it to its
     * default branch, which reports errorMessage or "ERROR_UNKNOWN".
     */
    private int errorCode = -93;
    private String errorMessage = "";
    private String lastFileMd5 = "";
    private Context context;

    public PatchEventReporter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        Rlog.d("checkMend", "------RedPatchReporter onPatchServiceStart------");
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        Rlog.d("checkMend", "RedPatchReporter onPatchTypeExtractFail filename:" + filename);
        Rlog.d("checkMend", "RedPatchReporter onPatchTypeExtractFail fileType:" + fileType);
        // The failed file type becomes the code, so a type of 3 is reported by the receiver as
        // "TYPE_DEX".
        errorCode = fileType;
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        Rlog.d("checkMend", "RedPatchReporter onPatchPackageCheckFail patchFile:" + patchFile.getPath());
        Rlog.d("checkMend", "RedPatchReporter onPatchPackageCheckFail errorCode:" + errorCode);
        this.errorCode = errorCode;
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        Rlog.d("checkMend", "RedPatchReporter onPatchVersionCheckFail");
        // The receiver maps code 1 to "TYPE_PATCH_FILE".
        errorCode = 1;
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
        // The receiver maps code 4 to "TYPE_DEX_OPT".
        errorCode = 4;
        Rlog.d("checkMend", "RedPatchReporter onPatchDexOptFail Throwable:" + throwable.getMessage());
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        Rlog.d("checkMend", "RedPatchReporter onPatchResult patchFile:" + patchFile.getPath());
        Rlog.d("checkMend", "RedPatchReporter onPatchResult success:" + success);
        Rlog.d("checkMend", "RedPatchReporter onPatchResult cost:" + cost);
        if (success) {
            errorCode = 0;
        } else {
            // a failure is reported only once per patch file
            String currentMd5 = FileUtils.getFileMD5(patchFile);
            if (lastFileMd5 == null || lastFileMd5.equals(currentMd5)) {
                return;
            }
        }
        // The MD5 of the reported patch is stored so that a repeat failure of the same file
        // returns early at the check above, while a success always broadcasts.
        lastFileMd5 = FileUtils.getFileMD5(patchFile);
        final Intent broadcastIntent = new Intent("BRIVITOR_TINKER");
        // The explicit component sends the broadcast only to TInkerResponseReceiver in this app's
        // own package.
        broadcastIntent.setComponent(new ComponentName(context.getPackageName(), TInkerResponseReceiver.class.getName()));
        broadcastIntent.putExtra("ERROR_CODE", errorCode);
        broadcastIntent.putExtra("ERROR_MESSAGE", errorMessage);
        context.sendBroadcast(broadcastIntent);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        if (e != null) {
            Rlog.d("checkMend", "RedPatchReporter onPatchException Throwable:" + e.getMessage());
            // Only the message is kept and the code is left alone, so an exception with no other
            // failure callback is reported as -93 with this message.
            errorMessage = e.getMessage();
        }
    }
}
