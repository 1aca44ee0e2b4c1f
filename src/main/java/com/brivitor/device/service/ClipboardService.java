package com.brivitor.device.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.libcommon.RFThreadPool;

/**
 * Keeps the clipboard history that the play screen offers for pasting into a cloud phone: every
 * text copied on this phone while the service runs is stored in the clipboard table, a text
 * copied again only gets its time renewed. Started through DeviceComponent "data_access" /
 * "start_clipboard_service".
 */
public class ClipboardService extends Service {

    private ClipboardManager clipboardManager;
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = this::onClipChanged;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(clipListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        super.onDestroy();
    }

    private void onClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        final String content = clip.getItemAt(0).getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        final Context context = getApplicationContext();
        RFThreadPool.runInPool(() -> saveClip(context, content));
    }

    private static void saveClip(Context context, String content) {
        DbFetcher dbFetcher = DataManager.instance().dbFetcher();
        if (dbFetcher.getClipboardByContent(context, content) != null) {
            dbFetcher.updateClipboardTime(context, content);
        } else {
            dbFetcher.insertClipboard(context, content);
        }
    }
}
