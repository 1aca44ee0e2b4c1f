package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * Serializable because VideoBean keeps a list of these and is itself Serializable.
 */
public class VideoInfoBean implements Serializable {

    /**
     * The parts of the address are kept apart. Joining protocol, domain, port and context is left
     * to the caller.
     */
    private String videoProtocol;
    private String videoDomain;
    /**
     * The port is 0 when the reply gives none, since an int cannot be null.
     */
    private int videoPort;
    private String videoContext;

    public String getVideoProtocol() {
        return videoProtocol;
    }

    public void setVideoProtocol(String videoProtocol) {
        this.videoProtocol = videoProtocol;
    }

    public String getVideoDomain() {
        return videoDomain;
    }

    public void setVideoDomain(String videoDomain) {
        this.videoDomain = videoDomain;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public String getVideoContext() {
        return videoContext;
    }

    public void setVideoContext(String videoContext) {
        this.videoContext = videoContext;
    }
}
