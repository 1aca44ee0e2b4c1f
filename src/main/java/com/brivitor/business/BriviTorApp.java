package com.brivitor.business;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.AppHostUtil;
import com.brivitor.basic.LibModuleIniter;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.global.CrashHandler;
import com.brivitor.basic.global.KeepAliveService;
import com.brivitor.basic.manager.XnSdkManger;
import com.brivitor.business.component.ComponentRouter;
import com.brivitor.business.service.UserPkgReaderService;
import com.brivitor.business.tinker.PatchEventReporter;
import com.brivitor.business.tinker.PatchLoadReporter;
import com.brivitor.business.tinker.SampleResultService;
import com.brivitor.common.component.CommonComponent;
import com.brivitor.device.action.DeviceComponent;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.message.component.MessageComponent;
import com.brivitor.task.cc.TaskComponent;
import com.brivitor.transaction.cc.TransactionComponent;
import com.brivitor.user.component.UserComponent;
import com.brivitor.webview.component.WebViewComponent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalvinia.libblockmonitor.AnrTraceObserver;
import com.jalvinia.libblockmonitor.BlockCallback;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application: fills the build settings in, registers the CC components, and starts the
 * database, the network library, the libraries and the background services the screens rely on.
 */
public class BriviTorApp extends Application {

    private static final String TAG = "BriviTorApp";
    private AnrTraceObserver anrTraceObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        // An error raised after its subscriber was disposed (a download closed mid-way) has nowhere
        // to go: it is logged instead of ending the app.
        RxJavaPlugins.setErrorHandler(error -> Rlog.e(TAG, "undeliverable: " + error));
        LibModuleIniter.initAppContext(this);
        // The NEED_* flags are strings and are passed on unconverted.
        LibModuleIniter.initBuildConfigs(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE,
                BuildConfig.NEED_DEAL, BuildConfig.NEED_TASK, BuildConfig.NEED_DISCOVER, BuildConfig.DEBUG,
                BuildConfig.PAY_HOST, BuildConfig.SCREEN_HOST, BuildConfig.STATISTICS_HOST,
                BuildConfig.REPORT_HOST, BuildConfig.HOST_ADDRESS, BuildConfig.CHANNEL_ID,
                BuildConfig.IS_BUILD_ALL_COMPONENTS, BuildConfig.APPLICATION_ID, BuildConfig.CS_HOST,
                BuildConfig.CUSTOMER_SERVICE_HOST);
        LibModuleIniter.initThirdPartyValues(BuildConfig.CLIENT_ID, BuildConfig.CLIENT_SECRET,
                BuildConfig.UMENG_APP_KEY, BuildConfig.UMENG_SECRET);
        registerComponents();
        LibModuleIniter.initDataBase(this);
        NetworkInitor.init(this);
        AppHostUtil.setManualHost(this, 0);
        SingletonHolder.initHost();
        LibModuleIniter.initUserBindPhone(this);

        ToastHelper.init(this);
        ActivityStackMgr.getInstance().init(this);
        // Fresco must be initialised before any Drawee view builds a controller;
        // WrapContentDraweeView calls Fresco's builder directly.
        Fresco.initialize(this);
        XnSdkManger.getInstance().initSdk(this);
        installTinker();
        KeepAliveService.scheduleService(this);
        startUserPkgReaderService();
        // The ANR trace observer starts only where the system ANR directory exists.
        if (new File("/data/anr/").isDirectory()) {
            startAnrTraceObserver();
        }
    }

    /**
     * Tinker applies the hot-fix patches that the splash's patch check hands it; its reporters
     * and result service are the app's own. It is installed once per process.
     */
    private void installTinker() {
        if (Tinker.isTinkerInstalled()) {
            return;
        }
        // The app is not started through Tinker's loader, so no patch is loaded at start: the load
        // result says so, and a received patch is applied from the next start on.
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
        // The arguments are the Tinker flags, no load verification, and the application start
        // times from the elapsed-time clock and the wall clock.
        ApplicationLike applicationLike = new DefaultApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL,
                false, SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult);
        TinkerInstaller.install(applicationLike, new PatchLoadReporter(this), new PatchEventReporter(this),
                new DefaultPatchListener(this), SampleResultService.class, new UpgradePatch());
    }

    /**
     * Scans the device for APKs that the upload screens offer.
     */
    private void startUserPkgReaderService() {
        Intent intent = new Intent(this, UserPkgReaderService.class);
        // From Android O a background app cannot start a plain service. A service started this way
        // has to call startForeground soon after starting, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void startAnrTraceObserver() {
        anrTraceObserver = new AnrTraceObserver(this, CrashHandler.getInstance().getFilePath(), new BlockCallback() {
            @Override
            public void onResult(int type, String filePath, String message) {
                // Block and ANR reports are only logged here.
                Rlog.e(TAG, "block " + type + " trace: " + filePath + " " + message);
            }
        });
        anrTraceObserver.startWatching();
    }

    /**
     * Every part is reached through its CC component; a call to a component that is not
     * registered answers with the router's error.
     */
    private void registerComponents() {
        // CC is initialised before the first registerComponent call.
        CC.init(this);
        CC.registerComponent(new CommonComponent());
        CC.registerComponent(new ComponentRouter());
        CC.registerComponent(new UserComponent());
        CC.registerComponent(new MessageComponent());
        CC.registerComponent(new WebViewComponent());
        CC.registerComponent(new TaskComponent());
        CC.registerComponent(new TransactionComponent());
        CC.registerComponent(new DeviceComponent());
    }
}
