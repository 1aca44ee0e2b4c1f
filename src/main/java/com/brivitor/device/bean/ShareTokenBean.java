package com.brivitor.device.bean;

/**
 * Reply of getShareToken: the token the WeChat mini program opens the screen with, the picture
 * shown on the share card, and whether sharing is paused (0 sharing, 3 paused by the owner).
 */
public class ShareTokenBean {

    private String shareToken;
    private String shareImageUrl;
    /**
     * An int code, not a boolean: 3 means paused and 0 sharing, so compare with 3. A reply without
     * the field leaves the default 0, which reads as sharing.
     */
    private int isPause;

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }
}
