package com.brivitor.device;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.device.activity.UploadManageActivity;
import com.brivitor.device.activity.UploadingListActivity;
import com.brivitor.device.view.impl.PadGridListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.brivitor.device.DeviceTestSupport.app;
import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.nextScreen;
import static com.brivitor.device.DeviceTestSupport.openCardMenu;
import static com.brivitor.device.DeviceTestSupport.payload;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static com.brivitor.device.DeviceTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Uploading to a cloud phone from its card menu (D13): the APK found on the phone is ticked and
 * sent; the transfer list (D14) uploads it to the pad's upload server and then lists it among the
 * upload records.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {
    static final String APK = "demo-game.apk";
    private PadGridListFragment page;

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.signIn();
        page = DeviceTestSupport.showPadGrid();
    }

    /** An APK on the phone as the app's package scan records it. */
    static UploadApkEntity apkOnPhone(String name, int size) throws Exception {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is zero-filled and its length is recorded, so the entry and the file agree
            // on size.
            out.write(new byte[size]);
        }
        UploadApkEntity apk = new UploadApkEntity();
        apk.setApkName(name);
        apk.setApkPackageName("com.example.demo");
        apk.setApkPath(file.getPath());
        apk.setSize(file.length());
        apk.setIsInstall(1);
        // Written straight into the table the upload screen lists from, so no package scan is
        // needed.
        DataManager.instance().dbFetcher().insertUpApk(app(), apk);
        return apk;
    }

    @Test
    public void d13_d14_uploadAnApkToThePadAndSeeItInTheRecords() throws Exception {
        apkOnPhone(APK, 1024 * 1024);
        String padCode = page.getPadData().get(0).getPadCode();
        openCardMenu(page, 0);
        tap("文件上传");
        Intent screen = nextScreen();
        assertEquals(UploadManageActivity.class.getName(), screen.getComponent().getClassName());
        UploadManageActivity upload = Robolectric.buildActivity(UploadManageActivity.class, screen).setup().visible().get();
        // the APK is in the "not installed" group
        ExpandableListView apks = upload.findViewById(R.id.expandable_list_view);
        assertTrue(await(() -> showsText(apks, "未安装(")));
        // Rows show only under expanded groups and tap() finds shown views only; group 2 is opened
        // and group 0 closed.
        apks.collapseGroup(0);
        apks.expandGroup(2);
        tap(APK);
        // The count in the button label shows that exactly one APK is ticked.
        tap("上传 (1)");

        Intent transfers = nextScreen();
        assertEquals(UploadingListActivity.class.getName(), transfers.getComponent().getClassName());
        UploadingListActivity list = Robolectric.buildActivity(UploadingListActivity.class, transfers).setup().visible().get();
        assertTrue(await(() -> String.valueOf(records()).contains(APK)));
        // The record must name the pad the upload was started from.
        assertTrue(String.valueOf(records()).contains(padCode));
        assertTrue(await(() -> showsText(list.getWindow().getDecorView(), APK)));
    }

    /** The upload records of the account on the stand-in. */
    static Object records() {
        try {
            // Checked exceptions are wrapped so this can be called from the await() conditions,
            // which cannot throw them.
            return ((JSONObject) payload("/hsz/resource/post/uploadList", "padIds", "")).get("uploadList");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
