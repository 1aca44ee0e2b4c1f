/*
 * Mutable holder for upload settings, with one getter and setter per field, no checks, and no
 * defaults beyond Java's zero and null.
 */
package com.brivitor.webview.bean;

import java.util.ArrayList;

public class H5UploadConfig {

    private int compressionRatio;
    private int resolutionRation;
    /**
     * getFormat returns the same list object that setFormat stored, so changes through either
     * reference show up in the other.
     */
    private ArrayList<String> format;
    private int maxDuration;
    /**
     * Kept as a String, unlike the int limits, so nothing here parses or checks it.
     */
    private String maxSize;

    public ArrayList<String> getFormat() {
        return format;
    }

    public void setFormat(ArrayList<String> format) {
        this.format = format;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getCompressionRatio() {
        return compressionRatio;
    }

    public void setCompressionRatio(int compressionRatio) {
        this.compressionRatio = compressionRatio;
    }

    public int getResolutionRation() {
        return resolutionRation;
    }

    public void setResolutionRation(int resolutionRation) {
        this.resolutionRation = resolutionRation;
    }
}
