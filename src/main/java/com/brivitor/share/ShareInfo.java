package com.brivitor.share;

import java.io.Serializable;

/**
 * What a share sends: title, text, image and the link (the server's /hsz/resource/get/share
 * reply, or a web page's share request).
 */
public class ShareInfo implements Serializable {

    private String shareTitle;
    private String shareContent;
    /**
     * Not read by ShareActivity: the WeChat message carries only title, content and link.
     */
    private String shareImageUrl;
    private String shareLinkUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    /**
     * Used both as the WeChat page URL and as the text copied by "copy link".
     */
    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }
}
