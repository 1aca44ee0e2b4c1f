// Stand-in for the Umeng push SDK (com.umeng.message): the push service is not rebuilt; enable/disable only switch a local flag and answer onSuccess.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled = true;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
