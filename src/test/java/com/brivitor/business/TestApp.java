package com.brivitor.business;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this instead of BriviTorApp (robolectric.properties). Under Robolectric
 * ApplicationInfo.nativeLibraryDir is null, so SoLoader's own test hook is set before
 * Fresco.initialize; nothing else differs from the real Application.
 */
public class TestApp extends BriviTorApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
