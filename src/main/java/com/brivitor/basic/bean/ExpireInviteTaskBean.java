package com.brivitor.basic.bean;

public class ExpireInviteTaskBean {

    /**
     * shareWebLink is null until set.
     */
    private String shareWebLink;

    public String getShareWebLink() {
        return shareWebLink;
    }

    public void setShareWebLink(String shareWebLink) {
        this.shareWebLink = shareWebLink;
    }
}
