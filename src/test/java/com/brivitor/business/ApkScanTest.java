package com.brivitor.business;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.business.service.UserPkgReaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B16: the background scan the Application starts (a foreground service of a type Android 14 lets
 * run) finds an APK lying in external storage and records it (not installed) for the upload screen,
 * and records the user's installed apps.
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

        // the Application starts the scan as a foreground service; Android 14 (the target SDK) lets
        // it go foreground only with a declared type and that type's permission
        Intent started = shadowOf(AppFlow.app()).getNextStartedService();
        assertEquals(UserPkgReaderService.class.getName(), started.getComponent().getClassName());
        PackageManager pm = AppFlow.app().getPackageManager();
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
                pm.getServiceInfo(started.getComponent(), 0).getForegroundServiceType());
        assertTrue(Arrays.asList(pm.getPackageInfo(AppFlow.app().getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC));
        // an installed app whose label is styled text is recorded (installed) as well
        PackageInfo styled = new PackageInfo();
        styled.packageName = "com.example.styled";
        styled.applicationInfo = new ApplicationInfo();
        styled.applicationInfo.packageName = styled.packageName;
        styled.applicationInfo.sourceDir = new File(AppFlow.app().getFilesDir(), "base.apk").getPath();
        SpannableString label = new SpannableString("样式应用");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        styled.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(styled);
        Robolectric.buildService(UserPkgReaderService.class, started).create().startCommand(0, 1);

        assertTrue(AppFlow.await(() -> recorded("game.apk", 1), 10000));
        assertTrue(AppFlow.await(() -> recorded("样式应用.apk", 0), 10000));
    }

    private static boolean recorded(String apkName, int isInstall) {
        for (UploadApkEntity entity : DataManager.instance().dbFetcher().getAllUpApkList(AppFlow.app())) {
            if (apkName.equals(entity.getApkName()) && entity.getIsInstall() == isInstall) {
                return true;
            }
        }
        return false;
    }
}
