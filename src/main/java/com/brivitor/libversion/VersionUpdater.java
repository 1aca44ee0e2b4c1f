/*
 * Runs the in-app update flow. Given an UpdateInfo, it checks storage permission and the update
 * level, then shows a new-version dialog. Once the user confirms, it opens a download dialog,
 * downloads the APK through a VersionDownloader with progress shown in that dialog, and installs
 * the file on success. One shared instance holds either a Fragment or an Activity host, set by
 * startFromFragment or startFromActivity; isActivityMode decides which host each dialog, toast and
 * install call uses, and each use first checks the host is still alive through LifeCycleChecker.
 * The URL, save path and listener of the last download are kept so a download paused by
 * VerNetworkHelper can be restarted, and the two listeners are told when a download ends and when
 * the flow is left.
 */
package com.brivitor.libversion;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jalvinia.libnetwork.utils.PermissionUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.NetworkUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.DialogUtil;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libversion.download.DownloadListener;
import com.brivitor.libversion.bean.UpdateInfo;
import com.brivitor.libversion.ui.NewVersionDialog;
import com.brivitor.libversion.ui.VersionDownloadDialog;

import java.io.File;

import retrofit2.HttpException;

/**
 * @desc 版本更新控制类
 */
public class VersionUpdater {
    /**
     * Tag passed to every Rlog call in this class.
     */
    private final String TAG = VersionUpdater.class.getSimpleName();

    /**
     * Only one of fragment and activity is used at a time, chosen by isActivityMode; detachUI
     * clears just the one for the current mode.
     */
    private Fragment fragment = null;
    private FragmentActivity activity = null;
    private boolean isActivityMode = false;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile VersionUpdater instance = null;

    /**
     * Combined with DOWNLOAD_DIR when the caller or UpdateInfo gives no save path.
     */
    private static final String APK_FILE_NAME = "BriviTor_update.apk";

    /**
     * 下载目录
     */
    private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory()
            + File.separator + "BriviTorBusinessApp"
            + File.separator + "Download" + File.separator;

    /**
     * 下载器
     */
    private VersionDownloader downloader = null;

    /**
     * Set to true as soon as the new-version dialog opens, not only while bytes are moving. It is
     * reset on every path that ends the flow: cancel, bad update info, manual close and successful
     * download.
     */
    private boolean isDownloading = false;

    /**
     * 下载完成回调
     */
    private DownloadDoneListener doneListener;

    /**
     * 退出下载回调
     */
    private QuitListener quitListener;

    /**
     * 下载起始时间
     */
    private long downloadStartTime;

    /**
     * 已下载的字节数
     */
    private long[] downloadedBytes;

    /**
     * savePath, downloadUrl and progressListener record the last downloadApk call so
     * resumeDownload can restart it with the same dialog. resetDownloadState clears all three
     * before each new download dialog.
     */
    private String savePath;
    private String downloadUrl;
    private DownloadListener progressListener;

    /**
     * Private constructor, so getInstance is the only way to obtain the shared updater.
     */
    private VersionUpdater() {
    }

    /**
     * Checks the field again inside the lock so that two threads racing here still create only one
     * updater.
     */
    public static VersionUpdater getInstance() {
        if (instance == null) {
            synchronized (VersionUpdater.class) {
                if (instance == null) {
                    instance = new VersionUpdater();
                }
            }
        }
        return instance;
    }

    public void setDoneListener(DownloadDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    /**
     * The quit listener is notified on every path that ends the flow, including errors found after
     * confirmation and a completed download.
     */
    public void setQuitListener(QuitListener quitListener) {
        this.quitListener = quitListener;
    }

    /**
     * The host must be stored before checkUpdate, because the permission check looks the activity
     * up through that host.
     */
    public void startFromFragment(Context context, Fragment targetFragment, UpdateInfo updateInfo) {
        this.fragment = targetFragment;
        isActivityMode = false;
        checkUpdate(context, updateInfo);
    }

    public void startFromActivity(FragmentActivity targetActivity, UpdateInfo updateInfo) {
        this.activity = targetActivity;
        isActivityMode = true;
        checkUpdate(targetActivity, updateInfo);
    }

    /**
     * When storage permission is missing nothing is shown. Any exception thrown while checking or
     * showing is only printed, so a caller never sees a failure here.
     */
    private void checkUpdate(Context context, UpdateInfo updateInfo) {
        try {
            if (!hasStoragePermission()) {
                Rlog.d(TAG, "cancel update version: no sdcard permission");
                return;
            }
            if (shouldUpdate(updateInfo)) {
                showNewVersionDialog(context, updateInfo);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Only levels 0 and 1 lead to a prompt; a null UpdateInfo or any other level, for example 2,
     * returns false and nothing is shown.
     */
    private boolean shouldUpdate(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            switch (updateInfo.getUpdateLevel()) {
                case 0:
                case 1:
                    return true;
            }

        }
        return false;
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must press one of its
     * buttons. isDownloading becomes true only when the dialog actually opens on a live host.
     */
    private void showNewVersionDialog(final Context context, final UpdateInfo updateInfo) {
        NewVersionDialog dialog = new NewVersionDialog();
        dialog.setSecondTitleGravityCenterOrNot(false);
        dialog.setOkClickeListener(() -> onUpdateConfirmed(dialog, context, updateInfo));
        dialog.setOnCancelClickedListener(() -> onUpdateCancelled(updateInfo));
        dialog.setCancelable(false);
        String networkType = AbstractNetworkHelper.getCurrentNetworkType(context);
        // Level 1 is treated as forced; the last bundle argument is its negation, so it is false
        // for level 1.
        boolean isForceUpdate = updateInfo.getUpdateLevel() == 1;
        if (isActivityMode && LifeCycleChecker.isActivitySurvival(activity)) {
            isDownloading = true;
            DialogUtil.openDialog(activity, dialog, dialog.getArgumentsBundle("发现新版本", networkType, updateInfo.getPackageSize(), updateInfo.getUpdateContent(), null, "立即更新", !isForceUpdate));
        } else if (!isActivityMode && LifeCycleChecker.isFragmentSurvival(fragment)) {
            isDownloading = true;
            DialogUtil.openDialog(fragment, dialog, dialog.getArgumentsBundle("发现新版本", networkType, updateInfo.getPackageSize(), updateInfo.getUpdateContent(), null, "立即更新", !isForceUpdate));
        }
    }

    /**
     * Dismiss is guarded by isAdded so a dialog that is no longer attached is left alone. Each
     * failure branch ends the flow the same way: it clears isDownloading and notifies the quit
     * listener, while a valid URL moves on to the download dialog.
     */
    private void onUpdateConfirmed(NewVersionDialog dialog, Context context, UpdateInfo updateInfo) {
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
        if (context == null) {
            FileLogger.log2File("日志记录上下文为空");
            isDownloading = false;
            if (quitListener != null) {
                quitListener.quitDownload();
            }
        } else if (updateInfo == null) {
            ToastHelper.show("安装包信息出错啦！请联系客服！");
            isDownloading = false;
            if (quitListener != null) {
                quitListener.quitDownload();
            }
        } else if (TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
            ToastHelper.show("安装包的下载地址出错啦！请联系客服！");
            isDownloading = false;
            if (quitListener != null) {
                quitListener.quitDownload();
            }
        } else {
            showDownloadDialog(updateInfo);
        }
    }

    /**
     * Declining always ends the flow; for a forced update (level 1) it then shows an exit prompt.
     */
    private void onUpdateCancelled(UpdateInfo updateInfo) {
        isDownloading = false;
        if (quitListener != null) {
            quitListener.quitDownload();
        }
        if (updateInfo.getUpdateLevel() == 1) {
            showExitDialog();
        }
    }

    /**
     * The prompt cannot be cancelled, so its only button leads to exitApp.
     */
    private void showExitDialog() {
        BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(() -> exitApp());
        dialog.setTitleBold(true);
        dialog.setCancelable(false);
        if (isActivityMode && LifeCycleChecker.isActivitySurvival(activity)) {
            DialogUtil.openDialog(activity, dialog,
                    dialog.getArgumentsBundle(11, "提示", "红手指专业版即将退出！",
                    null, null, "确定", null));
        } else if (!isActivityMode && LifeCycleChecker.isFragmentSurvival(fragment)) {
            DialogUtil.openDialog(fragment, dialog,
                    dialog.getArgumentsBundle(11, "提示", "红手指专业版即将退出！",
                    null, null, "确定", null));
        }
    }

    /**
     * Finishes every activity known to ActivityStackMgr before System.exit ends the process.
     */
    private static void exitApp() {
        ActivityStackMgr.getInstance().finishAllActivities();
        System.exit(0);
    }

    /**
     * Clears the saved resume state first, so that a pause or continue in this dialog can never
     * restart the previous run's download.
     */
    private void showDownloadDialog(final UpdateInfo updateInfo) {
        resetDownloadState();
        final VersionDownloadDialog downloadDialog = new VersionDownloadDialog();
        final VerNetworkHelper networkHelper = new VerNetworkHelper(downloadDialog);
        // The network helper is tied to the dialog's view: it starts watching only once the view
        // exists and a live activity is available, and it stops when the view is destroyed.
        downloadDialog.setDialogLifeCycleListener(new VersionDownloadDialog.DialogLifeCycleListener() {
            @Override
            public void onViewInflated() {
                FragmentActivity currentActivity = getCurrentActivity();
                if (currentActivity == null) {
                    return;
                }
                networkHelper.onStart(currentActivity);
            }

            @Override
            public void onViewDestroyed() {
                networkHelper.onStop();
            }
        });
        // Pause cancels the running downloader; continue goes through resumeDownload, which acts
        // only on a cancelled downloader.
        networkHelper.setDownloadActionCallback(new VerNetworkHelper.DownloadActionCallback() {
            @Override
            public void continueDownload() {
                Rlog.d("VerNetworkHelper", "继续下载");
                resumeDownload();
            }

            @Override
            public void pauseDownload() {
                Rlog.d("VerNetworkHelper", "暂停下载");
                if (downloader != null && !downloader.isCancelled()) {
                    downloader.cancel();
                }
            }
        });
        downloadDialog.setActionClickListener(new VersionDownloadDialog.ActionClickListener() {
            @Override
            public void onClose() {
                long downloadEndTime = System.currentTimeMillis();
                if (doneListener != null) {
                    doneListener.DownloadDone(downloadStartTime, downloadEndTime, downloadedBytes[0], false, "手动取消");
                }
                isDownloading = false;
                if (quitListener != null) {
                    quitListener.quitDownload();
                }
                FragmentActivity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                    SPUtils.put(currentActivity, "Crash", " ");
                }
                if (downloader != null) {
                    downloader.cancel();
                }
                if (updateInfo.getUpdateLevel() == 1) {
                    showExitDialog();
                }
            }

            // Runs when the user taps continue. It stops the helper's countdown and does nothing
            // without a downloader or a live host. If the last known network was Wi-Fi and the
            // current one is not, the helper's tip dialog asks first; otherwise the continue
            // button is hidden and the helper resumes.
            @Override
            public void onContinue() {
                networkHelper.cancelNetCheckCountDownTime();
                Context applicationContext = getCurrentActivity();
                if (downloader == null || applicationContext == null) {
                    return;
                }
                // 检测网络
                if (NetworkUtil.isNetworkAvailable(applicationContext.getApplicationContext())) {
                    String netWorkType = AbstractNetworkHelper.getCurrentNetworkType(applicationContext.getApplicationContext());
                    Rlog.d("VerNetworkHelper", "上一次连接的网络类型为" + networkHelper.getNetworkType());
                    if (networkHelper.getNetworkType() != null && "Wi-Fi".equals(networkHelper.getNetworkType()) && !"Wi-Fi".equals(netWorkType)) {
                        networkHelper.showFlowTipDialog(netWorkType);
                    } else {
                        downloadDialog.setBtnContinueVisiable(false);
                        networkHelper.handleNetWorkAvailable();
                    }
                } else {
                    ToastHelper.show("网络异常，请您检查网络后再重试。");
                }
            }
        });
        boolean isForceUpdate = updateInfo.getUpdateLevel() == 1;
        boolean isDownloadNow = false;
        if (isActivityMode && LifeCycleChecker.isActivitySurvival(activity)) {
            String networkType = AbstractNetworkHelper.getCurrentNetworkType(activity.getApplicationContext());
            DialogUtil.openDialog(activity, downloadDialog, downloadDialog.getArgumentsBundle("发现新版本", networkType, updateInfo.getPackageSize(), !isForceUpdate));
            isDownloadNow = true;
        } else if (!isActivityMode && LifeCycleChecker.isFragmentSurvival(fragment)) {
            // A fragment without a context shows an empty network type instead of failing.
            String networkType = fragment.getContext() != null ? AbstractNetworkHelper.getCurrentNetworkType(fragment.getContext().getApplicationContext()) : "";
            DialogUtil.openDialog(fragment, downloadDialog, downloadDialog.getArgumentsBundle("发现新版本", networkType, updateInfo.getPackageSize(), !isForceUpdate));
            isDownloadNow = true;
        }
        // The download starts only if the dialog was opened on a live host.
        if (isDownloadNow) {
            downloadApk(updateInfo.getDownloadUrl(), updateInfo.getSavePath(), downloadDialog);
        }
    }

    /**
     * Returns null when the host for the current mode is missing or no longer alive, so callers
     * must check for null.
     */
    private FragmentActivity getCurrentActivity() {
        FragmentActivity currentActivity = null;
        if (isActivityMode && LifeCycleChecker.isActivitySurvival(activity)) {
            currentActivity = activity;
        } else if (!isActivityMode && LifeCycleChecker.isFragmentSurvival(fragment)) {
            currentActivity = fragment.getActivity();
        }
        return currentActivity;
    }

    private boolean hasStoragePermission() {
        return PermissionUtil.hasStoragePermission(getCurrentActivity());
    }

    /**
     * Public entry without a save path, so the file always goes to the default location.
     */
    public void startDownload(String downloadUrl, VersionDownloadDialog downloadDialog) {
        downloadApk(downloadUrl, null, downloadDialog);
    }

    /**
     * Restarts only a downloader that exists and was cancelled, and only with a full saved state.
     * It reuses the stored listener, so progress keeps going to the same dialog, and it does not
     * run checkSavePath again.
     */
    private void resumeDownload() {
        if (downloader == null) {
            return;
        }
        if (!downloader.isCancelled()) {
            return;
        }
        if (savePath != null && downloadUrl != null && progressListener != null) {
            downloader.download(downloadUrl, savePath, progressListener);
        }
    }

    private void resetDownloadState() {
        this.savePath = null;
        this.downloadUrl = null;
        this.progressListener = null;
    }

    /**
     * 开始下载更新包
     */
    public void downloadApk(String downloadUrl, String savePath, final VersionDownloadDialog downloadDialog) {
        // The downloader is created lazily and reused across runs.
        if (downloader == null) {
            downloader = new VersionDownloader();
        }
        this.downloadUrl = downloadUrl;
        Rlog.d(TAG, "startDownload: " + downloadUrl);
        // Example: a null or empty savePath becomes DOWNLOAD_DIR + "BriviTor_update.apk".
        this.savePath = TextUtils.isEmpty(savePath) ? DOWNLOAD_DIR + APK_FILE_NAME : savePath;
        // A save path that is a directory stops here, before any stats or listener are set up.
        if (!checkSavePath()) {
            return;
        }
        // Start time and byte count are reset on every start and are read later by onFinished and
        // by the dialog's close handler.
        downloadStartTime = System.currentTimeMillis();
        downloadedBytes = new long[1];
        progressListener = new DownloadListener() {
            @Override
            public void onStarted(long total) {
                Rlog.d(TAG, "apk download start...");
                if (downloadDialog != null && downloadDialog.getProgressBar() != null) {
                    downloadDialog.getProgressBar().setMax((int) total);
                    downloadDialog.getProgressText().setText(String.format("0/%s", formatFileSize(total)));
                }
            }

            @Override
            public void onProgress(long current, long total) {
                Rlog.d(TAG, "apk onDownloadProgress current..." + current);
                downloadedBytes[0] = current;
                // Bytes are recorded on every callback, but the dialog is updated only while it is
                // attached and visible.
                if (downloadDialog != null && downloadDialog.isAdded() && downloadDialog.isVisible()) {
                    downloadDialog.getProgressBar().setProgress((int) current);
                    downloadDialog.getProgressText().setText(String.format("%s/%s", formatFileSize(current), formatFileSize(total)));
                }
            }

            @Override
            public void onFinished(boolean success, Throwable throwable) {
                // Completion is reported for success and failure alike; the reason is empty when
                // there is no throwable.
                long currentTime = System.currentTimeMillis();
                if (doneListener != null) {
                    doneListener.DownloadDone(downloadStartTime, currentTime, downloadedBytes[0], success,
                            throwable != null ? throwable.getLocalizedMessage() : "");
                }
                if (success) {
                    Rlog.d(TAG, "apk download success...");
                    closeDownloadDialog(downloadDialog);
                    // Installs from the field, which holds the resolved path and not the method
                    // argument.
                    installApk(VersionUpdater.this.savePath);
                } else {
                    //下载地址返回404或502时，给用户相关提示
                    if (throwable instanceof HttpException && (throwable.getMessage().contains("404") || throwable.getMessage().contains("502"))) {
                        FragmentActivity currentActivity = getCurrentActivity();
                        if (currentActivity != null) {
                            ToastHelper.show(currentActivity.getResources().getString(R.string.version_download_client_failed_dialog));
                        }
                    }

                    if (throwable != null) {
                        Rlog.d(TAG, "apk download failed..." + throwable.getLocalizedMessage());
                    }
                }
            }
        };
        downloader.download(downloadUrl, this.savePath, progressListener);
    }

    /**
     * 检查保存路径，路径为目录时返回false，不进行下载
     */
    private boolean checkSavePath() {
        // A directory path returns false; an existing file is deleted so the download starts
        // fresh; otherwise missing parent directories are created. Exceptions are printed and the
        // method still returns true.
        try {
            File apkFile = new File(savePath);
            if (apkFile.isDirectory()) {
                Rlog.d(TAG, "save path is directory, cancel download");
                return false;
            } else {
                if (apkFile.exists()) {
                    Rlog.d(TAG, "check file: " + APK_FILE_NAME + " already exists, delete it");
                    apkFile.delete();
                } else {
                    if (apkFile.getParentFile() != null) {
                        apkFile.getParentFile().mkdirs();
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return true;
    }

    /**
     * Computes the file's MD5 and only logs it; any failure is printed.
     */
    private void verifyApkMd5(String saveFileName) {
        try {
            File saveFile = new File(saveFileName);
            String md5 = FileUtils.getFileMD5(saveFile);
            Rlog.e(TAG, "apk md5: " + md5);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Does nothing if the file is missing or the host is gone. After handing the file to ApkUtil
     * with the fileProvider authority, it finishes the host activity.
     */
    private void installApk(String saveFileName) {
        verifyApkMd5(saveFileName);
        File saveFile = new File(saveFileName);
        try {
            if (saveFile.exists()) {
                if (isActivityMode && LifeCycleChecker.isActivitySurvival(activity)) {
                    ApkUtil.installApk(activity, "com.brivitor.business.fileProvider", saveFile);
                    if (activity != null) {
                        activity.finish();
                    }
                } else if (!isActivityMode && LifeCycleChecker.isFragmentSurvival(fragment)) {
                    ApkUtil.installApk(fragment.getActivity(), "com.brivitor.business.fileProvider", saveFile);
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Ends the flow state and listener call whether or not the host is alive, but dismisses the
     * dialog only on a live host.
     */
    private void closeDownloadDialog(VersionDownloadDialog downloadDialog) {
        isDownloading = false;
        if(quitListener != null){
            quitListener.quitDownload();
        }
        if (isActivityMode && LifeCycleChecker.isActivitySurvival(activity)) {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        } else if (!isActivityMode && LifeCycleChecker.isFragmentSurvival(fragment)) {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
    }

    /**
     * Lets the singleton stop referencing the host for the current mode once that host is going
     * away.
     */
    public void detachUI() {
        if (isActivityMode) {
            activity = null;
        } else {
            fragment = null;
        }
    }

    /**
     * Divides by 1024 steps. A value above 100 in its unit drops the decimal, and String.format
     * follows the default locale. Examples: 512 gives "512 B", 1536 gives "1.5 KB", 153600 gives
     * "150 KB", and 1073741824 gives "1.0 GB".
     */
    public static String formatFileSize(long size) {
        String text;
        if (size >= 1024 * 1024 * 1024) {
            float sizeGB = (float) size / (1024 * 1024 * 1024);
            text = String.format("%.1f GB", sizeGB);
        } else if (size >= 1024 * 1024) {
            float sizeMB = (float) size / (1024 * 1024);
            if (sizeMB > 100) {
                text = String.format("%.0f MB", sizeMB);
            } else {
                text = String.format("%.1f MB", sizeMB);
            }
        } else if (size >= 1024) {
            float sizeKB = (float) size / 1024;
            if (sizeKB > 100) {
                text = String.format("%.0f KB", sizeKB);
            } else {
                text = String.format("%.1f KB", sizeKB);
            }
        } else {
            text = String.format("%d B", size);
        }
        return text;
    }

    /**
     * 更新流程状态查询
     */
    public boolean isDownloading() {
        // True from the moment the new-version dialog opens until the flow ends by any path.
        return isDownloading;
    }

    /**
     * Called when a download finishes, with the byte count and a failure reason; a manual close
     * also calls it with isSuccess false and the reason "手动取消".
     */
    public interface DownloadDoneListener {
        void DownloadDone(long downloadStartTime, long downloadEndTime, long downloadedBytes, boolean isSuccess, String failReason);
    }

    /**
     * Called whenever the update flow is left, whether by cancel, error, close or a finished
     * download.
     */
    public interface QuitListener {
        void quitDownload();
    }
}
