/*
 * Holds a list of group pad details, a page type string and a list of uploaded APK entities for
 * one page, passed around as a single Serializable object.
 */
package com.brivitor.device.bean;

import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;

import java.io.Serializable;
import java.util.List;

/**
 * category：首页文件管理页面实体类
 */
public class FileMangePageBean implements Serializable {
    private List<GroupPadDetailBean> padBeans;
    private String pageType;
    private List<UploadApkEntity> uploadApkList;

    /**
     * The only constructor takes all three values and stores them as given, without copying the
     * lists or rejecting null; there is no no-argument constructor.
     */
    public FileMangePageBean(List<GroupPadDetailBean> padBeans, String pageType, List<UploadApkEntity> uploadApkList) {
        this.padBeans = padBeans;
        this.pageType = pageType;
        this.uploadApkList = uploadApkList;
    }

    public List<GroupPadDetailBean> getPadBeans() {
        return padBeans;
    }

    public void setPadBeans(List<GroupPadDetailBean> padBeans) {
        this.padBeans = padBeans;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<UploadApkEntity> getUploadApkList() {
        return uploadApkList;
    }

    public void setUploadApkList(List<UploadApkEntity> uploadApkList) {
        this.uploadApkList = uploadApkList;
    }
}
