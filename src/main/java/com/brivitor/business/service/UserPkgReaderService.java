/*
 * Service that runs an ApkScanner each time it is started, after first promoting itself to the
 * foreground with a silent notification on Android 8.0 and later; an exception from any of these
 * steps is only printed.
 */
package com.brivitor.business.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.helper.ApkScanner;

public class UserPkgReaderService extends Service {
  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported, so the service works only through start commands.
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      // Notification channels and the Builder constructor that takes a channel id exist only from
      // API 26, so older versions go straight to the scan.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("com.brivitor.business.n1", "云手机专业版", NotificationManager.IMPORTANCE_NONE);
        manager.createNotificationChannel(channel);
        Notification notification = new Notification
                .Builder(getApplicationContext(), "com.brivitor.business.n1")
                .build();
        startForeground(1, notification);
      }

      ApkScanner apkScanner = new ApkScanner();
      apkScanner.startScan(this);
    } catch (Exception e) {
      SystemPrintUtil.out(e.getMessage());
    }
    // The start mode is Service's default, since this method adds no return value of its own.
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      // This removes the foreground notification, and any exception is ignored because the service
      // is being destroyed anyway.
      stopForeground(true);
    } catch (Exception e) {
    }
  }
}
