/*
 * Receives the final patch result in Tinker's result service, asks for the patch service process
 * to be killed, and then logs success or failure on the main thread.
 */
package com.brivitor.business.tinker;

import android.os.Handler;
import android.os.Looper;

import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "checkMend";

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            // When the result is null it is only logged, and this method does not kill the patch
            // process.
            return;
        }
        //first, kill the patch service process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // The posted Runnable reads result after this method returns, which is why the parameter
        // is final.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Rlog.d(TAG, "Finished loading patch");
                if (result.isSuccess) {
                    Rlog.d(TAG, "result=success!");
                } else {
                    Rlog.d(TAG, "result=failed!!!");
                }
            }
        });
    }
}
