// Stand-in for the cloud-phone streaming SDK (com.shouzhiyun.play): the streaming service and its video decoder are not rebuilt.
// The runtime only records that it was set up.
package com.shouzhiyun.play;

import android.content.Context;

public class SWRuntime {
    private static final SWRuntime INSTANCE = new SWRuntime();

    private Context context;
    private String sdkDirectory;

    public static SWRuntime getInstance() {
        return INSTANCE;
    }

    public void init(Context application, String config, int logLevel, boolean enableLog, String sdkDirectory) {
        this.context = application.getApplicationContext();
        this.sdkDirectory = sdkDirectory;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
