// Stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha service is not rebuilt; the custom flow asks the app for its API1 data (onButtonClick) and then reports the captcha as unavailable through onFailed, so the caller switches to its other verification mode.
package com.geetest.sdk;

public abstract class GT3Listener {

    public void onButtonClick() {
    }

    public void onApi1Result(String result) {
    }

    public void onDialogReady(String result) {
    }

    public void onDialogResult(String result) {
    }

    public void onApi2Result(String result) {
    }

    public void onStatistics(String result) {
    }

    public void onSuccess(String result) {
    }

    public void onClosed(int closeType) {
    }

    public void onFailed(GT3ErrorBean errorBean) {
    }
}
