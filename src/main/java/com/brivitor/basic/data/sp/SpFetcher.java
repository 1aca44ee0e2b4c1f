package com.brivitor.basic.data.sp;

import android.content.Context;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;

/**
 * The login state kept in the preferences: a login stores "userId" and sets "Auto_login"; logging
 * out clears them.
 */
public class SpFetcher {

    private Context context() {
        return SingletonHolder.APPLICATION;
    }

    /**
     * True while no user id is stored or auto login is off.
     */
    public boolean isUserNotLogin() {
        // 0 means no user, both as the default here and as the value deleteUser stores.
        int userId = CCSPUtil.get(context(), "userId", 0);
        boolean autoLogin = CCSPUtil.get(context(), "Auto_login", false);
        // A stored id alone is not enough; auto login must also be on.
        return userId == 0 || !autoLogin;
    }

    /**
     * Forgets the logged-in user: user id, session and tokens, and auto login.
     */
    public void deleteUser() {
        CCSPUtil.put(context(), "userId", 0);
        CCSPUtil.put(context(), "session_id", "");
        CCSPUtil.put(context(), "access_token", "");
        CCSPUtil.put(context(), "refresh_token", "");
        CCSPUtil.put(context(), "Auto_login", false);
    }
}
