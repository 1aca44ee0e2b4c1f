package com.brivitor.basic.helper.push;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * The Umeng push agent of the app, and whether the user is on the login branch of the app
 * (pushes that open pages wait until login is done).
 */
public class UMengManager {

    private static UMengManager instance;

    private final Context context;
    private boolean loginBranch = false;

    private UMengManager(Context context) {
        // Only the application context is kept, so no activity stays reachable from the static
        // instance.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context wins. Later contexts are ignored.
     */
    public static synchronized UMengManager getInstance(Context context) {
        if (instance == null) {
            instance = new UMengManager(context);
        }
        return instance;
    }

    public void setLoginBranch(boolean loginBranch) {
        this.loginBranch = loginBranch;
    }

    public PushAgent getPushAgent() {
        // The agent is looked up on each call and not cached here.
        return PushAgent.getInstance(context);
    }
}
