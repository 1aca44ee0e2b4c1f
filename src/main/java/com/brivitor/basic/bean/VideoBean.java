package com.brivitor.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A video server of the pad list and the nodes it can be reached on.
 */
public class VideoBean implements Serializable {

    /**
     * Serializable along with its list. Every VideoInfoBean in the list must stay Serializable, or
     * writing the whole bean fails.
     */
    private String videoCode;
    private List<VideoInfoBean> videoInfoList;

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public List<VideoInfoBean> getVideoInfoList() {
        return videoInfoList;
    }

    public void setVideoInfoList(List<VideoInfoBean> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }
}
