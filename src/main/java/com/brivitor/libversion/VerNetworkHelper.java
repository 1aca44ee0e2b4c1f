package com.brivitor.libversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;

import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.libcommon.uiutil.DialogUtil;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libversion.ui.VersionDownloadDialog;

/**
 * Watches the network while the update downloads: a lost network pauses the download and shows
 * the continue button; when it comes back within the check time the download goes on, after
 * asking first when it moved from Wi-Fi to mobile data.
 */
public class VerNetworkHelper {
    private static final String TAG = "VerNetworkHelper";
    /**
     * The check window is 30 s with one tick a second, so connectivity is polled up to 30 times
     * after a loss.
     */
    private static final long NET_CHECK_TIME_MS = 30_000L;
    private static final long NET_CHECK_INTERVAL_MS = 1_000L;

    private final VersionDownloadDialog downloadDialog;
    private DownloadActionCallback callback;
    private FragmentActivity activity;
    private String networkType;
    /**
     * Set on the first loss and cleared only in handleNetWorkAvailable. Further loss broadcasts
     * while paused neither pause again nor restart the timer.
     */
    private boolean paused;
    private CountDownTimer netCheckTimer;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };

    public VerNetworkHelper(VersionDownloadDialog downloadDialog) {
        this.downloadDialog = downloadDialog;
    }

    public void setDownloadActionCallback(DownloadActionCallback callback) {
        this.callback = callback;
    }

    /**
     * The type of the last connected network ("Wi-Fi", "4G", ...).
     */
    public String getNetworkType() {
        return networkType;
    }

    public void onStart(FragmentActivity activity) {
        this.activity = activity;
        // The type at start is the baseline for the Wi-Fi comparison in resumeOnNetwork.
        networkType = AbstractNetworkHelper.getCurrentNetworkType(activity.getApplicationContext());
        activity.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onStop() {
        cancelNetCheckCountDownTime();
        if (activity != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is ignored here.
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            // With activity null, later broadcasts and timer ticks do nothing.
            activity = null;
        }
    }

    private void onNetworkChanged() {
        if (activity == null) {
            return;
        }
        boolean connected = AbstractNetworkHelper.isConnected(activity.getApplicationContext());
        Rlog.d(TAG, "network changed, connected=" + connected);
        if (!connected) {
            if (!paused) {
                paused = true;
                if (callback != null) {
                    callback.pauseDownload();
                }
                downloadDialog.setBtnContinueVisiable(true);
                startNetCheckCountDownTime();
            }
        } else if (paused && netCheckTimer != null) {
            resumeOnNetwork();
        }
    }

    private void resumeOnNetwork() {
        // Cancel first so later ticks don't call this method again.
        cancelNetCheckCountDownTime();
        String current = AbstractNetworkHelper.getCurrentNetworkType(activity.getApplicationContext());
        // Only a move away from Wi-Fi asks first: Wi-Fi to "4G" shows the dialog, while "4G" to
        // "4G" resumes at once. In the dialog case paused stays true and the continue button stays
        // visible until OK is chosen.
        if ("Wi-Fi".equals(networkType) && !"Wi-Fi".equals(current)) {
            showFlowTipDialog(current);
        } else {
            downloadDialog.setBtnContinueVisiable(false);
            handleNetWorkAvailable();
        }
    }

    private void startNetCheckCountDownTime() {
        cancelNetCheckCountDownTime();
        netCheckTimer = new CountDownTimer(NET_CHECK_TIME_MS, NET_CHECK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks also resume, so a reconnect is noticed within a second even without a
                // broadcast.
                if (activity != null && AbstractNetworkHelper.isConnected(activity.getApplicationContext())) {
                    resumeOnNetwork();
                }
            }

            @Override
            public void onFinish() {
                // No network within the check time: the user continues with the button.
                netCheckTimer = null;
            }
        };
        netCheckTimer.start();
    }

    public void cancelNetCheckCountDownTime() {
        if (netCheckTimer != null) {
            netCheckTimer.cancel();
            netCheckTimer = null;
        }
    }

    /**
     * Asks whether to go on downloading over mobile data.
     */
    public void showFlowTipDialog(String netWorkType) {
        // Without a live activity no dialog is shown, and the download stays paused.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(() -> {
            downloadDialog.setBtnContinueVisiable(false);
            handleNetWorkAvailable();
        });
        // Not cancelable: the user must pick one of the two buttons.
        dialog.setCancelable(false);
        DialogUtil.openDialog(activity, dialog, dialog.getArgumentsBundle(11, "提示",
                String.format("当前为%s网络，继续下载将消耗流量", netWorkType), null, null, "继续下载", "取消"));
    }

    /**
     * The network is usable again: the download goes on.
     */
    public void handleNetWorkAvailable() {
        // Cleared so the next loss pauses again.
        paused = false;
        if (activity != null) {
            // This becomes the new baseline. After agreeing to mobile data it is e.g. "4G", so a
            // later loss and return on 4G resumes without asking.
            networkType = AbstractNetworkHelper.getCurrentNetworkType(activity.getApplicationContext());
        }
        downloadDialog.setNetTip(networkType);
        if (callback != null) {
            callback.continueDownload();
        }
    }

    public interface DownloadActionCallback {
        void continueDownload();

        void pauseDownload();
    }
}
