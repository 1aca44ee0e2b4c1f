package com.brivitor.bizlibrary.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * Tells whether a reply says the user's session has expired: the old API's resultCode -9999 or
 * the new API's code 1100001 (the codes the request observers treat as logged out).
 */
public class SessionUtil {
    private static final int OLD_ACCESS_TOKEN_OUT = -9999;
    private static final int ACCESS_TOKEN_OUT = 1100001;

    private SessionUtil() {
    }

    public static boolean isSessionTimeout(Context context, JSONObject reply) {
        if (reply == null) {
            return false;
        }
        // getInteger gives null for a missing key. A reply without resultCode therefore falls
        // through to the code check.
        Integer resultCode = reply.getInteger("resultCode");
        if (resultCode != null && resultCode == OLD_ACCESS_TOKEN_OUT) {
            return true;
        }
        Integer code = reply.getInteger("code");
        return code != null && code == ACCESS_TOKEN_OUT;
    }
}
