/*
 * Checks whether a newer app build is available and, if it is, opens the version updater on the
 * current top activity. isNeedUpdata works out the package type on a pool thread and posts it to a
 * main-looper handler. The handler asks the server for version info through RxJava and compares
 * the server's version number with the local one. The isRunning flag blocks overlapping checks
 * until an outcome clears it.
 */
package com.brivitor.basic.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.VersionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.libversion.bean.UpdateInfo;

/*
app是否更新的
*/
public class UpdateApkUtil {
    /**
     * Set when a check starts and cleared on a server error or logout, when no update is offered,
     * or when the user quits the updater; while it is true, isNeedUpdata returns at once.
     */
    private boolean isRunning = false;
    private static UpdateApkUtil mUpdataApkUtil;
    private final int CHECK_VERSION = 0;
    public static final int NEED_UPDATA = -7777;

    private UpdateApkUtil() {

    }

    /**
     * The fragmentManager argument is not used, and the single instance is created on the first
     * call.
     */
    public static UpdateApkUtil getInstance(FragmentManager fragmentManager) {
        if (mUpdataApkUtil == null) {
            mUpdataApkUtil = new UpdateApkUtil();
        }
        return mUpdataApkUtil;
    }

    /**
     * Only the NEED_UPDATA code (-7777) with an application present starts a check; any other
     * value returns without effect.
     */
    public void isNeedUpdata(int need) {
        if (need != NEED_UPDATA || SingletonHolder.APPLICATION == null) {
            return;
        }
        if (isRunning) {
            return;
        }
        // Set before the background work is queued, so a second call made during the check is
        // ignored.
        isRunning = true;
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                // The package type is worked out off the main thread and passed to the main looper
                // as the message object.
                String apkType = ApkUtils.checkApkType(SingletonHolder.APPLICATION);
                Message message = handler.obtainMessage();
                message.what = CHECK_VERSION;
                message.obj = apkType;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Bound to the main looper, so UpDataApk and the subscription it creates always start on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_VERSION) {
                String apkType = (String) msg.obj;
                Rlog.d("ApkCondition", "time:" + SystemClock.currentThreadTimeMillis() + "  apkType:" + apkType);
                UpDataApk(apkType);
            }
        }
    };

    private void UpDataApk(String apkType) {
        // Sends the CPU ABI and package type; the request runs on a new thread and its callbacks
        // come back on the main thread, where the updater is opened.
        DataManager.instance().checkVersion(Build.CPU_ABI, apkType, true).subscribeOn(io.reactivex.schedulers.Schedulers
                .newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ObjectObserver("checkVersion"
                , VersionBean.class) {

            @Override
            protected void onSuccess(Object data) {
                VersionBean versionInfo = (VersionBean) data;
                handleVersionResponse(versionInfo);
            }

            @Override
            protected void onErrorCode(String json) {
                isRunning = false;
            }

            @Override
            protected void onLoginOut(String json) {
                isRunning = false;
            }

            protected void handleVersionResponse(VersionBean versionInfo) {
                String bundleVersion = AppBuildConfig.VERSION_NAME;
                // These flags are written on every successful response, whether or not a newer
                // version exists.
                CCSPUtil.put(SingletonHolder.APPLICATION, "validNewClient", "0");
                CCSPUtil.put(SingletonHolder.APPLICATION, "first_install", false);
                // Compares StringToInt of the server versionCode against the local VERSION_NAME;
                // for example, server "12" and local "11" give 12 > 11, so an update is offered.
                if (!TextUtils.isEmpty(bundleVersion) && FileSizeUtil.StringToInt(versionInfo.getVersionCode()) > FileSizeUtil.StringToInt
                        (bundleVersion)) {
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.setUpdateLevel(1);
                    updateInfo.setDownloadUrl(versionInfo.getUpdateUrl());
                    updateInfo.setPackageSize(versionInfo.getFileSize());
                    updateInfo.setUpdateContent(versionInfo.getVersionDesc());
                    updateInfo.setVersionName(versionInfo.getVersionCode());
                    Activity mActivity = ActivityStackMgr.getInstance().topActivity();
                    // The updater opens only over a FragmentActivity when no download is already
                    // running; otherwise the check ends here.
                    if (mActivity instanceof FragmentActivity && !VersionUpdater.getInstance().isDownloading()) {
                        VersionUpdater.getInstance().startFromActivity((FragmentActivity) mActivity, updateInfo);
                        VersionUpdater.getInstance().setDoneListener((VersionUpdater.DownloadDoneListener) null);
                        // isRunning stays true while the updater is open; only this quit callback
                        // clears it.
                        VersionUpdater.getInstance().setQuitListener(new VersionUpdater.QuitListener() {
                            @Override
                            public void quitDownload() {
                                isRunning = false;
                            }
                        });
                    } else {
                        isRunning = false;
                    }
                } else {
                    // No newer version was found, so the flag is stored as false and the check
                    // ends.
                    CCSPUtil.put(SingletonHolder.APPLICATION, "newVersion", false);
                    isRunning = false;
                }
            }
        });
    }
}
