package com.brivitor.libversion;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;
import com.brivitor.libversion.bean.UpdateInfo;
import com.brivitor.libversion.ui.NewVersionDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C4: an offered update is confirmed in NewVersionDialog, downloaded through libnetwork and
 * handed to the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    private final byte[] apk = new byte[50_000];
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(apk, (byte) 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/update.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            OutputStream out = exchange.getResponseBody();
            out.write(apk);
            out.close();
        });
        server.start();
        Field dao = SqliteDownloadDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        new NetworkManager.Builder().setContext(RuntimeEnvironment.getApplication()).build();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void confirmedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateInfo info = new UpdateInfo();
        info.setUpdateLevel(0);
        info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app/update.apk");
        info.setPackageSize("50K");
        info.setUpdateContent("fixes");
        VersionUpdater.getInstance().startFromActivity(activity, info);
        shadowOf(Looper.getMainLooper()).idle();

        NewVersionDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewVersionDialog) {
                dialog = (NewVersionDialog) fragment;
            }
        }
        assertNotNull("the new version dialog is shown", dialog);
        dialog.getDialog().findViewById(R.id.btn_update).performClick();

        Intent install = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (install == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the installer is started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.brivitor.business.fileProvider", install.getData().getAuthority());
        assertTrue(activity.isFinishing());

        File saved = new File(Environment.getExternalStorageDirectory(), "BriviTorBusinessApp/Download/BriviTor_update.apk");
        byte[] written = new byte[apk.length];
        FileInputStream in = new FileInputStream(saved);
        assertEquals(apk.length, in.read(written));
        in.close();
        assertArrayEquals(apk, written);
    }
}
