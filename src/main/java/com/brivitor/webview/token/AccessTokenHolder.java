/*
 * Process-wide holder for one TaoAccessTokenBean. The JVM creates InstanceHolder, and with it the
 * single instance, on the first getInstance call.
 */
package com.brivitor.webview.token;

import com.brivitor.basic.bean.TaoAccessTokenBean;

public class AccessTokenHolder {

    /**
     * Null until setAccessToken is called; reads and writes are not synchronized.
     */
    private TaoAccessTokenBean accessToken;

    private AccessTokenHolder() {
    }

    public static AccessTokenHolder getInstance() {
        return AccessTokenHolder.InstanceHolder.INSTANCE;
    }

    public TaoAccessTokenBean getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(TaoAccessTokenBean accessToken) {
        this.accessToken = accessToken;
    }

    private static class InstanceHolder {
        private static final AccessTokenHolder INSTANCE = new AccessTokenHolder();
    }
}
