package com.brivitor.basic;

/**
 * Build settings of the basic module, written out the way the build tool generates them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = com.brivitor.business.BuildConfig.DEBUG;
    public static final String BUILD_TYPE = com.brivitor.business.BuildConfig.BUILD_TYPE;

    private BuildConfig() {
    }
}
