// Stand-in for the Tencent GDT ad SDK (com.qq.e): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.qq.e.comm.constants;

public class LoadAdParams {
    private String loginAppId;
    private String loginOpenid;

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }
}
