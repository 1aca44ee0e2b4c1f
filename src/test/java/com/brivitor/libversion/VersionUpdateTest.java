package com.brivitor.libversion;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brivitor.common.JobTestSupport;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;
import com.brivitor.libversion.bean.UpdateInfo;
import com.brivitor.libversion.ui.NewVersionDialog;
import com.brivitor.libversion.ui.VersionDownloadDialog;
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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C4: an offered update is confirmed in NewVersionDialog, downloaded through libnetwork and
 * handed to the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    /**
     * 50,000 bytes, in line with the "50K" package size offered in confirmUpdate.
     */
    private final byte[] apk = new byte[50_000];
    /**
     * Holds the slow response open until tearDown releases it.
     */
    private final CountDownLatch rest = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(apk, (byte) 7);
        // Port 0 takes any free port; confirmUpdate reads the real port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/update.apk", exchange -> {
            // The full length is declared, so the client expects all 50,000 bytes.
            exchange.sendResponseHeaders(200, apk.length);
            OutputStream out = exchange.getResponseBody();
            out.write(apk);
            out.close();
        });
        // sends the first part of the package, then holds the rest until the test ends
        server.createContext("/app/slow.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            // Only 10,000 of the 50,000 bytes are sent, then flushed so the progress bar moves
            // above 0.
            exchange.getResponseBody().write(apk, 0, 10_000);
            exchange.getResponseBody().flush();
            try {
                // Blocks this server thread, keeping the download running, until tearDown counts
                // down.
                rest.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
        // Clears the DAO's static instance so a DAO left from an earlier test is not reused.
        Field dao = SqliteDownloadDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        // Builds NetworkManager with this test's application.
        new NetworkManager.Builder().setContext(RuntimeEnvironment.getApplication()).build();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // VersionUpdater keeps the download folder of the first test that loads it (a static), and
        // the app's FileProvider its root: all tests share one external storage folder
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "external-storage").toAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Released before stop so the handler blocked on the latch can return.
        rest.countDown();
        server.stop(0);
    }

    @Test
    public void confirmedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        confirmUpdate(activity, "/app/update.apk");

        Intent install = null;
        // The download runs off the main thread: keep running main-looper work and polling for up
        // to 10 s.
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
        // Handing off to the installer also finishes the activity.
        assertTrue(activity.isFinishing());

        File saved = new File(Environment.getExternalStorageDirectory(), "BriviTorBusinessApp/Download/BriviTor_update.apk");
        byte[] written = new byte[apk.length];
        FileInputStream in = new FileInputStream(saved);
        assertEquals(apk.length, in.read(written));
        in.close();
        assertArrayEquals(apk, written);
    }

    @Test
    public void closingARunningDownloadRaisesNoUncaughtError() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        // Records errors from any thread. The handler in place before is restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            confirmUpdate(activity, "/app/slow.apk");
            // Progress above 0 means the first 10,000 bytes arrived and the download is still
            // running.
            assertTrue("the download runs", JobTestSupport.await(() -> shown(activity, VersionDownloadDialog.class) != null
                    && shown(activity, VersionDownloadDialog.class).getProgressBar().getProgress() > 0));
            VersionDownloadDialog download = shown(activity, VersionDownloadDialog.class);
            // 继续下载 shows only once the network is lost
            View root = download.getDialog().getWindow().getDecorView();
            assertNull(JobTestSupport.labelled(root, "继续下载"));
            JobTestSupport.touch(JobTestSupport.labelled(root, "关闭", true));
            assertTrue("closed", JobTestSupport.await(() -> download.getDialog() == null));
            // the cancelled download's read fails on its Rx thread after its subscriber is gone
            Thread.sleep(1000);
            // Comparing with an empty list prints any caught errors when it fails.
            assertEquals(new ArrayList<>(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Offers the update at the path and confirms it in NewVersionDialog. */
    private void confirmUpdate(FragmentActivity activity, String path) {
        UpdateInfo info = new UpdateInfo();
        info.setUpdateLevel(0);
        info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        info.setPackageSize("50K");
        info.setUpdateContent("fixes");
        VersionUpdater.getInstance().startFromActivity(activity, info);
        shadowOf(Looper.getMainLooper()).idle();

        NewVersionDialog dialog = shown(activity, NewVersionDialog.class);
        assertNotNull("the new version dialog is shown", dialog);
        dialog.getDialog().findViewById(R.id.btn_update).performClick();
    }

    /**
     * Gives the last matching fragment of the type, or null if none is added.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        return found;
    }
}
