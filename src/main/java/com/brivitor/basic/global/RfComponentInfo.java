/*
 * Lists the fully qualified class names of Android services and broadcast receivers, one array for
 * each. Within each array, the app's own component comes first and library components follow. The
 * arrays hold names only and nothing here loads or checks them, so each entry must match its class
 * exactly. Nested classes use their binary name with a dollar sign.
 */
package com.brivitor.basic.global;

public class RfComponentInfo {
    /**
     * Includes this package's KeepAliveService, so renaming or moving that class would leave this
     * entry naming a class that no longer exists.
     */
    public static final String[] SERVICES = {
            // application
            "com.brivitor.business.tinker.SampleResultService",

            // jar
            "com.qq.e.comm.DownloadService",
            "com.brivitor.device.service.ClipboardService",
            "com.brivitor.common.service.DownloadService",
            "com.brivitor.basic.global.KeepAliveService",
            "com.billy.cc.core.component.ComponentService",
            "com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService",
            "com.ss.android.socialbase.downloader.notification.DownloadNotificationService",
            "com.ss.android.socialbase.downloader.downloader.DownloadService",
            "com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService",
            "com.ss.android.socialbase.downloader.impls.DownloadHandleService",
            "com.ss.android.socialbase.appdownloader.DownloadHandlerService",
            "com.squareup.leakcanary.internal.HeapAnalyzerService",
            "com.squareup.leakcanary.DisplayLeakService",
            "com.tencent.tinker.lib.service.TinkerPatchService$IntentServiceRunner",
            "com.tencent.tinker.lib.service.TinkerPatchService$IntentServiceRunner$InnerService",
            "com.tencent.tinker.lib.service.TinkerPatchService$JobServiceRunner",
            "com.tencent.tinker.lib.service.DefaultTinkerResultService",
            "cn.xiaoneng.xpush.pushxiaoneng.XPushIMService",
            "com.taobao.accs.ChannelService",
            "com.taobao.accs.data.MsgDistributeService",
            "com.taobao.accs.internal.AccsJobService",
            "com.taobao.accs.ChannelService$KernelService",
            "org.android.agoo.accs.AgooService",
            "com.umeng.message.UmengIntentService",
            "com.umeng.message.XiaomiIntentService",
            "com.umeng.message.UmengMessageIntentReceiverService",
            "com.umeng.message.UmengMessageCallbackHandlerService",
            "com.umeng.message.UmengDownloadResourceService"
    };

    /**
     * Seven receiver names: one from the app and six from libraries. Services belong in SERVICES
     * instead.
     */
    public static final String[] RECEIVERS = {
            // application
            "com.brivitor.business.tinker.TInkerResponseReceiver",

            // jar
            "com.billy.cc.core.component.ComponentBroadcastReceiver",
            "com.ss.android.downloadlib.core.download.DownloadReceiver",
            "com.taobao.accs.EventReceiver",
            "com.taobao.accs.ServiceReceiver",
            "com.taobao.agoo.AgooCommondReceiver",
            "com.umeng.message.NotificationProxyBroadcastReceiver"
    };
}
