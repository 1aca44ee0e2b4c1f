/*
 * Measures and reports network delay to the IDC domains while the host activity lives. On create
 * it runs checkReportTime, which uploads delay records stored in a local file, asks the model for
 * the domain list and, when an hour has passed since the stored time, times each domain on a pool
 * thread and sends the results. The next round is timed through the handler: a message carries a
 * delay in milliseconds, handleMessage turns it into a DelayTimer, and the timer's finish calls
 * checkReportTime again. A connectivity receiver also starts the upload of stored records whenever
 * a network becomes available.
 */
package com.brivitor.business.biz.netdelay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.gc.SoManager;
import com.jalvinia.libnetwork.util.NetworkUtil;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.helper.NetworkReportedHelper;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.AesUtils;
import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.io.File;
import java.util.List;

public class NetworkDelayPresenter extends BaseActBizPresenter implements BaseOuterHandler.IMsgCallback {

    /**
     * The only message the handler acts on; its obj holds the delay in milliseconds as a Long.
     */
    private static final int MSG_DELAY_CHECK = 100;// 网络检测

    /**
     * At most one countdown is live: handleMessage cancels the old one before starting a new one,
     * and onDestroy cancels it.
     */
    private DelayTimer timer;
    /**
     * Set to null in onDestroy, which makes later scheduleDelayCheck calls, including those from
     * pool threads, do nothing.
     */
    private BaseOuterHandler<NetworkDelayPresenter> handler = new BaseOuterHandler<>(this);


    /* 网络状态监听 */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // Only the connectivity action is acted on; the other actions registered for this
            // receiver fall through without effect. When an active network is available, stored
            // delay records are uploaded on a pool thread.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) SingletonHolder.APPLICATION
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    runReportInPool();
                }
            }
        }
    };

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected IdcDomainBizModel createBizModel() {
        return new IdcDomainBizModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkReportTime();
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        // The timer and the queued messages are cleared first, so no countdown finish or pending
        // check reaches checkReportTime after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DELAY_CHECK) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // The delay arrives boxed as a Long in msg.obj. The 1000 ms tick interval only matters
            // for onTick, which does nothing.
            timer = new DelayTimer((long) msg.obj, 1000);
            timer.start();
        }
    }

    private void checkReportTime() {
        Rlog.d("statisticsNetworkDelayInfo", "getValidIdcDomain;");
        runReportInPool();

        // A stored 0 means no measurement has been recorded yet, so with a real clock the first
        // check measures.
        long last_time = (long) SPUtils.get(mHostActivity, "net_delay_statistics_time", 0l);
        long now_time = System.currentTimeMillis();

        Rlog.d("statisticsNetworkDelayInfo", "last_time:" + last_time);
        Rlog.d("statisticsNetworkDelayInfo", "now_time:" + now_time);

        boolean shouldMeasure;
        // Example: a last measurement 20 minutes ago gives 1,200,000 ms elapsed, so nothing is
        // measured and a check is scheduled after 3,600,000 - 1,200,000 = 2,400,000 ms. A stored
        // time in the future is reset to 0 so the next check measures. Equal times fall into the
        // scheduling branch and wait a full hour.
        if (now_time > last_time && (now_time - last_time) >= 3600 * 1000) {
            shouldMeasure = true;
        } else {
            shouldMeasure = false;
            if (now_time < last_time) {
                SPUtils.put(mHostActivity, "net_delay_statistics_time", 0l);
            } else {
                scheduleDelayCheck(3600 * 1000 - (now_time - last_time));
            }
        }
        // The domain list is fetched even when no measurement is due, because onValidDomains
        // forwards any non-empty list to DeviceComponent.
        if (mModel == null) {
            return;
        }
        ((IdcDomainBizModel) mModel).fetchIdcDomains(shouldMeasure);
    }

    private void runReportInPool() {
        // The file and network work runs off the calling thread.
        RFThreadPool.runInPool(this::reportStoredDelays);
    }

    //检测本地存储的网络延迟是否需要上报
    private void reportStoredDelays() {
        if (!isNetworkConnected()) {
            return;
        }
        Rlog.d("statisticsNetworkDelayInfo", "checkUnReportNetworkDelay;");
        boolean isReport = true;
        File file = new File(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
        // An empty or missing file means there is nothing to upload. Above 100 KB the file is
        // cleared unsent when it reaches 1000 KB or the device is not on Wi-Fi. For example, 500
        // KB on mobile data is discarded, 500 KB on Wi-Fi is sent, and 1200 KB is discarded on any
        // network.
        if (file.length() > 0) {
            Rlog.d("statisticsNetworkDelayInfo", "fileSize:" + file.length());
            if (file.length() > 100 * 1024
                    && (file.length() >= 1000 * 1024 || !AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION))) {
                FileUtils.clearInfoForFile(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
                isReport = false;
            }
        } else {
            isReport = false;
        }
        Rlog.d("statisticsNetworkDelayInfo", "isReport:" + isReport);
        String input = "";
        // Connectivity is checked again before reading and again before clearing, so the file
        // stays in place if the connection drops while the work is under way.
        if (!isNetworkConnected()) {
            return;
        }
        if (isReport) {
            input = FileUtils.readString(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
            if (!isNetworkConnected()) {
                return;
            }
            FileUtils.clearInfoForFile(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
            // Each CRLF-separated line is one encrypted record; it is decrypted and sent on its
            // own.
            String[] split = input.split("\r\n");
            for (String aSplit : split) {
                Rlog.d("statisticsNetworkDelayInfo", "读取本地" + "  ping:" + aSplit);
                String tempping = aSplit;
                String ping = AesUtils.decrypt(tempping);
                Rlog.d("statisticsNetworkDelayInfo", "解密" + "  ping:" + ping);
                StatisticsHelper.statisticsAppNetDelayInfo(ping);
            }
        }
    }

    void onValidDomains(boolean shouldMeasure, List<IdcDomainInfo> idcDomainInfos) {
        // A null or empty list stops here, so neither DeviceComponent nor the measurement sees it.
        if (idcDomainInfos == null || idcDomainInfos.size() <= 0) {
            return;
        }

        // The domain list goes to the device component through a CC call, using the action name
        // supplied by MainActivity; this cast requires the host to be a MainActivity.
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity)mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "idc_domain_info")
                .addParam("idcDomainInfo", idcDomainInfos)
                .build()
                .call();

        if (!shouldMeasure) {
            return;
        }

        // 测试网络延迟，so 文件是否加载成功
        if (SoManager.getInstance().isLoadNetworkTestSoSuccess()) {
            // 获取延迟
            measureDelaysInPool(idcDomainInfos);
        } else {
            // 1分钟后检测
            scheduleDelayCheck(1000 * 60);
        }

    }

    private void measureDelaysInPool(List<IdcDomainInfo> idcDomainInfos) {
        RFThreadPool.runInPool(() -> measureAndStoreDelays(idcDomainInfos));
    }

    /**
     * Runs on a pool thread. Each domain is timed in turn; null entries, failed timings and empty
     * results are skipped, and results are dropped once the model is gone. After the loop the
     * current time is stored as the last measurement and the next check is scheduled an hour
     * later, even when no result was sent.
     */
    private void measureAndStoreDelays(List idcDomainInfos) {
        String ping;
        for (IdcDomainInfo info : (List<IdcDomainInfo>) idcDomainInfos) {
            if (info == null) {
                continue;
            }
            ping = "";
            try {
                ping = NetworkReportedHelper.getNetworkDelayInfo(info);
                Rlog.d("statisticsNetworkDelayInfo", "json:" + ping);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
            if (TextUtils.isEmpty(ping) || mModel == null) {
                continue;
            }
            StatisticsHelper.statisticsAppNetDelayInfo(ping);
        }
        SPUtils.put(mHostActivity,
                "net_delay_statistics_time",
                System.currentTimeMillis());
        scheduleDelayCheck(1000 * 60 * 60);
    }

    /**
     * The message is queued on the handler, and handleMessage turns its delay into a DelayTimer,
     * so the wait is done by the timer rather than by a delayed message.
     */
    private void scheduleDelayCheck(long timeInMillis) {
        if (handler == null) {
            return;
        }
        Message message = new Message();
        message.what = MSG_DELAY_CHECK;
        message.obj = timeInMillis;

        handler.sendMessage(message);
    }

    //注册网络事件
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");    // 监听有线网卡状态改变
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //The network connection state has changed.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        ((MainActivity)mHostActivity).registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        // The receiver field is cleared after unregistering, so a second call does nothing; an
        // exception from unregisterReceiver is only printed.
        if (networkReceiver != null) {
            try {
                ((MainActivity)mHostActivity).unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            networkReceiver = null;
        }
    }

    private boolean isNetworkConnected() {
        return NetworkUtil.isConnected(mHostActivity);
    }

    private class DelayTimer extends CountDownTimer {

        public DelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A finish that comes after the host activity has died is ignored, which ends the
            // hourly cycle.
            if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
                return;
            }
            checkReportTime();
        }
    }
}
