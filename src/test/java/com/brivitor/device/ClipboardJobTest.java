package com.brivitor.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.ClipboardEntity;
import com.brivitor.device.dialog.ClipboardDialog;
import com.brivitor.device.service.ClipboardService;
import com.brivitor.libcommon.uiutil.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brivitor.device.DeviceTestSupport.app;
import static com.brivitor.device.DeviceTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D5: the clipboard of the play screen. At start the app has DeviceComponent start the clipboard
 * service; every text copied on the phone is then kept (once) in the clipboard table, and the
 * play screen's clipboard sheet offers it for pasting into the cloud phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardJobTest {

    private static int stored(String text) {
        int count = 0;
        for (ClipboardEntity entity : DataManager.instance().dbFetcher().queryClipboardAll(app())) {
            if (text.equals(entity.getContent())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void copiedTextsAreKeptAndOfferedForPasting() {
        // what the splash screen asks at start
        DeviceTestSupport.callDevice("data_access", "start_clipboard_service", "operate_name", "put",
                "key_item_request", false);
        // the Application has started its own services (the APK scan) before this one
        Intent started = shadowOf(app()).getNextStartedService();
        while (started != null && !ClipboardService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        assertNotNull("the clipboard service is started", started);
        Robolectric.buildService(ClipboardService.class, started).create().startCommand(0, 1);

        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "云手机剪贴板"));
        assertTrue(await(() -> stored("云手机剪贴板") == 1));
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "第二段文字"));
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "云手机剪贴板"));
        assertTrue(await(() -> stored("第二段文字") == 1));
        assertEquals(1, stored("云手机剪贴板"));

        ClipboardDialog sheet = new ClipboardDialog();
        sheet.setActionListener(new ClipboardDialog.ClipboardActionListener() {
            @Override
            public void onClean() {
            }

            @Override
            public void onSend(String text) {
            }

            @Override
            public void onDelete(String text) {
                DataManager.instance().dbFetcher().deleteClipboard(app(), text);
            }

            @Override
            public List<ClipboardEntity> queryAll() {
                return DataManager.instance().dbFetcher().queryClipboardAll(app());
            }
        });
        DeviceTestSupport.Host host = Robolectric.buildActivity(DeviceTestSupport.Host.class).setup().visible().get();
        DialogUtil.openDialog(host, sheet, sheet.createArguments());
        assertTrue(await(() -> DeviceTestSupport.onScreen("云手机剪贴板") && DeviceTestSupport.onScreen("第二段文字")));

        // a row's delete drops that entry from the sheet
        DeviceTestSupport.click(DeviceTestSupport.inRowOf(sheet.getView(), "第二段文字", "删除"));
        assertTrue(DeviceTestSupport.onScreen("云手机剪贴板"));
        assertFalse(DeviceTestSupport.onScreen("第二段文字"));
    }
}
