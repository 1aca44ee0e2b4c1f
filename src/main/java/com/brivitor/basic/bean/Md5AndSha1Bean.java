package com.brivitor.basic.bean;

/**
 * The MD5 and SHA-1 digests of a file.
 */
public class Md5AndSha1Bean {

    private String md5;
    private String sha1;

    /**
     * There are no setters, so both digests stay as given here.
     */
    public Md5AndSha1Bean(String md5, String sha1) {
        this.md5 = md5;
        this.sha1 = sha1;
    }

    public String getMD5() {
        return md5;
    }

    public String getSHA1() {
        return sha1;
    }
}
