package com.brivitor.basic;

/**
 * Build settings of the basic module, written out the way the build tool generates them; they
 * match the app's (com.brivitor.business.BuildConfig).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String BUILD_TYPE = "debug";

    private BuildConfig() {
    }
}
