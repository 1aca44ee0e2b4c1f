/*
 * Carries one pad's screenshot data as a pad code, an int frequency and an image URL string, with
 * plain accessors; it does not implement Serializable.
 */
package com.brivitor.device.bean;

/**
 * category：云机截图Bean类
 *
 */
public class ScreenshotBean {

    /**
     * padCode : string
     * screenFrequency : 0
     * screenshotImgUrl : string
     */

    private String padCode;
    /**
     * When unset, screenFrequency stays 0 and both strings stay null.
     */
    private int screenFrequency;
    private String screenshotImgUrl;

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public int getScreenFrequency() {
        return screenFrequency;
    }

    public void setScreenFrequency(int screenFrequency) {
        this.screenFrequency = screenFrequency;
    }

    public String getScreenshotImgUrl() {
        return screenshotImgUrl;
    }

    public void setScreenshotImgUrl(String screenshotImgUrl) {
        this.screenshotImgUrl = screenshotImgUrl;
    }
}
