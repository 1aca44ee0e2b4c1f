package com.brivitor.business;

import android.os.Environment;

import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.business.service.UserPkgReaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * B16: the background scan finds an APK lying in external storage and records it (not installed)
 * for the upload screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkScanTest {

    @Test
    public void apkInStorageIsRecordedForUpload() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File apk = new File(new File(root, "Download"), "game.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }

        Robolectric.buildService(UserPkgReaderService.class).create().startCommand(0, 1);

        assertTrue(AppFlow.await(() -> {
            for (UploadApkEntity entity : DataManager.instance().dbFetcher().getAllUpApkList(AppFlow.app())) {
                if ("game.apk".equals(entity.getApkName()) && entity.getIsInstall() == 1) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }
}
