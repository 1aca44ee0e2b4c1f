package com.brivitor.webview.bean;

/**
 * A picture request from the H5 customer-service page: the address the picture is uploaded to and
 * the limits it must be compressed to.
 */
public class H5UploadResBean {

    /**
     * Both getters return null for a value that was never set.
     */
    private String url;
    private H5UploadConfig config;

    public String getUrl() {
        return url;
    }

    public H5UploadConfig getConfig() {
        return config;
    }
}
