// Stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha service is not rebuilt; the custom flow asks the app for its API1 data (onButtonClick) and then reports the captcha as unavailable through onFailed, so the caller switches to its other verification mode.
package com.geetest.sdk;

import org.json.JSONObject;

/**
 * Only the listener is read in this stub, while the captcha SDK applies every setting.
 */
public class GT3ConfigBean {
    private int pattern;
    private boolean canceledOnTouchOutside;
    private boolean debug;
    private String lang;
    private int timeout;
    private int webviewTimeout;
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
