package com.brivitor.business;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric runs this instead of BriviTorApp (robolectric.properties), once per test as a new
 * process would start the app. Under Robolectric ApplicationInfo.nativeLibraryDir is null, so
 * SoLoader's own test hook is set before Fresco.initialize. A new process also starts with
 * ButterKnife's tap guard open; in one JVM an earlier test's last tap may have closed it, and its
 * re-opening message was dropped with that test's main looper. Likewise the app's own tap debounce
 * (ClickUtil) starts with no tap seen, so an earlier test's last tap does not swallow the first one.
 */
public class TestApp extends BriviTorApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        openTapGuard();
        super.onCreate();
    }

    private static void openTapGuard() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field clicked = ClickUtil.class.getDeclaredField("clicked");
            clicked.setAccessible(true);
            clicked.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
