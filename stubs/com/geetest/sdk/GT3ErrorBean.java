// Stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha service is not rebuilt; the custom flow asks the app for its API1 data (onButtonClick) and then reports the captcha as unavailable through onFailed, so the caller switches to its other verification mode.
package com.geetest.sdk;

public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode='" + errorCode + "', errorDesc='" + errorDesc + "'}";
    }
}
