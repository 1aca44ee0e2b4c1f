/*
 * Tinker load reporter that keeps the library's default handling for each load event and adds
 * debug logging of its arguments under the "checkMend" tag. It sends no broadcast and changes no
 * result, so its output appears only in the log.
 */
package com.brivitor.business.tinker;

import android.content.Context;

import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

public class PatchLoadReporter extends DefaultLoadReporter {
    public PatchLoadReporter(Context context) {
        // The context goes to the default reporter, which does all the handling beyond logging.
        super(context);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        // Each override calls super first, so the default handling runs before anything is logged.
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        Rlog.d("checkMend","RedLoadReporter onLoadPatchListenerReceiveFail errorCode:"+errorCode);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        Rlog.d("checkMend","RedLoadReporter onLoadInterpret type:"+type);
        Rlog.d("checkMend","RedLoadReporter onLoadInterpret e:"+e.getMessage());
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        Rlog.d("checkMend","RedLoadReporter onLoadException errorCode:"+errorCode);
        Rlog.d("checkMend","RedLoadReporter onLoadException Throwable:"+e.getMessage());
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);
        Rlog.d("checkMend","RedLoadReporter onLoadPackageCheckFail patchFile:"+patchFile.getPath());
        Rlog.d("checkMend","RedLoadReporter onLoadPackageCheckFail errorCode:"+errorCode);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        // loadCode is logged as the raw integer, without mapping it to a name.
        super.onLoadResult(patchDirectory, loadCode, cost);
        Rlog.d("checkMend","RedLoadReporter onLoadResult patchDirectory:"+patchDirectory.getPath());
        Rlog.d("checkMend","RedLoadReporter onLoadResult loadCode:"+loadCode);
        Rlog.d("checkMend","RedLoadReporter onLoadResult cost:"+cost);
    }
}
