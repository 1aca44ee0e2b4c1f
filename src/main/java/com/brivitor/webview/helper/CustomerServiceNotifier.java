/*
 * Shows a single high-priority system notification for incoming customer-service messages, but
 * only when the chat screen is unlikely to be in view. showNotification checks, in order: that the
 * activity is alive, that a notification service is present, that the stored config version is not
 * 1, that the app is not in the background with the screen unlocked, and that the chat activity is
 * not on top or the screen is locked. When all pass, it clears the old notification, resets a
 * stored badge value, sends a broadcast and posts the new one. Every post and cancel uses one
 * fixed id. After release, cancelNotification does nothing.
 */
package com.brivitor.webview.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.webview.R;
import com.brivitor.webview.activity.CustomerServiceActivity;

import java.util.List;

public class CustomerServiceNotifier {
    private static final String TAG = "CustomerService";
    /**
     * One id for both notify and cancel, so each new message replaces the earlier notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 9999;
    private Activity activity;
    private NotificationManager notificationManager;

    public CustomerServiceNotifier(Activity activity) {
        this.activity = activity;
        notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(String contentText) {
        if (LifeCycleChecker.isActivitySurvival(activity)) {
            if (notificationManager == null) {
                return;
            }
            // Version defaults to 1 when nothing is stored, and version 1 turns these
            // notifications off entirely.
            int version = (int) CCSPUtil.get(activity, "config_customer_ver", 1);
            if (version == 1) {
                return;
            }
            // App in the background with the screen unlocked means the user is in another app, so
            // nothing is shown; in the background with the screen locked, execution continues.
            if (isAppInBackground(activity) &&
                    !isScreenLocked()) {
                Rlog.d(TAG, "程序在后台，未锁屏，不显示通知");
                return;
            }
            // With the app in the foreground and the screen unlocked, a notification is posted
            // only when the chat activity is not on top. For example, a user reading the chat
            // screen gets nothing, while a user on another screen of the app is notified.
            if (!isTopActivity(activity)
                    || isScreenLocked()) {
                // The old notification is removed and the badge is reset to "0" before the
                // broadcast and the post.
                cancelNotification();
                CCSharedData.setUserData("customerBadge", "0");
                Intent intent = new Intent("android.business.app.CSMSG");
                activity.sendBroadcast(intent);
                postNotification(contentText);
            }
        }
    }

    private void postNotification(String contentText) {
        String channelId = "baidu_notify_channel_id";
        String appName = activity.getString(R.string.app_name);
        Notification notification;
        NotificationCompat.Builder builder;
        // From Android O a channel is required; it is created once with high importance and
        // vibration, and later calls find it and reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                long[] vibrationPattern = new long[]{100, 100, 100, 100};
                channel.setVibrationPattern(vibrationPattern);
                notificationManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(activity, channelId);
            //点击跳转界面
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // A tap opens the app's launch intent, not the chat screen. With request code 0 and no
            // flags, a matching PendingIntent that already exists is reused as is.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
            builder.setContentTitle(appName)
                    .setSmallIcon(R.mipmap.basic_launcher)
                    .setContentText(contentText)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(appName)
                    .setPriority(NotificationManager.IMPORTANCE_HIGH)
                    .setVibrate(new long[]{100, 100, 100, 100});
        } else {
            // Below O the builder ignores the channel id; the legacy priority constant takes its
            // place, and the ticker shows the message text rather than the app name.
            builder = new NotificationCompat.Builder(activity, channelId);
            //点击跳转界面
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
            builder.setContentTitle(appName)
                    .setSmallIcon(R.mipmap.basic_launcher)
                    .setContentText(contentText)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(contentText)
                    .setVibrate(new long[]{100, 100, 100, 100})
                    .setPriority(Notification.PRIORITY_HIGH);
        }
        notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 判断客服页面是否位于栈顶
     */
    public boolean isTopActivity(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the front task is requested. Any exception returns false, which
            // showNotification treats as the chat screen not being visible.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                return topActivity.getClassName().equals(CustomerServiceActivity.class.getName());
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return false;
    }


    private boolean isAppInBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // Only the process named like the package is checked, and any importance other than
            // FOREGROUND counts as background. When no process matches, or the lookup throws, the
            // result is false, so the app is treated as foreground.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    Rlog.d(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Rlog.d(context.getPackageName(), "处于后台" + appProcess.processName);
                        return true;
                    } else {
                        Rlog.d(context.getPackageName(), "处于前台" + appProcess.processName);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        return false;
    }


    private boolean isScreenLocked() {
        KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, that is, while the lock screen is showing.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Drops the references to the activity and the manager.
     */
    public void release() {
        activity = null;
        notificationManager = null;
    }
}
