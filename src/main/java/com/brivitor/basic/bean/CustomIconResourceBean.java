package com.brivitor.basic.bean;

import java.util.List;

/**
 * The custom tab icon package: the zip to download and the pictures inside it.
 */
public class CustomIconResourceBean {

    private String zipUrl;
    /**
     * picInfoList is null when the reply leaves it out, not empty.
     */
    private List<PicInfo> picInfoList;

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public List<PicInfo> getPicInfoList() {
        return picInfoList;
    }

    public void setPicInfoList(List<PicInfo> picInfoList) {
        this.picInfoList = picInfoList;
    }

    /**
     * PicInfo is static, so a JSON parser can build it without an outer CustomIconResourceBean
     * instance.
     */
    public static class PicInfo {

        private String key;
        private String name;
        /**
         * status is 0 when unset.
         */
        private int status;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
