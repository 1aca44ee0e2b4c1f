package com.jalvinia.libnetwork.okhttp.download;

import com.jalvinia.libnetwork.okhttp.download.listener.DownloadListener;

/**
 * One download: where from, where to, how much there is and how much is already on disk. The
 * callers name the same values in more than one way: the url is also the file url, the total
 * length the file size and total size, the already downloaded length the download length,
 * downloaded size, current size and resume position.
 */
public class DownloadInfo {
    /**
     * userId and md5 start as "" rather than null.
     */
    private String userId = "";
    private String fileUrl;
    private String fileLocalPath;
    private String md5 = "";
    private long totalLength;
    /**
     * One field behind setAlreadyLength, setDownloadLength and setDownloadedLength and all the
     * matching getters; writing through any of them changes them all.
     */
    private long alreadyLength;
    private boolean sync;
    private boolean breakpointResume;
    private DownloadListener listener;

    public DownloadInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getUrl() {
        return fileUrl;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFilePath() {
        return fileLocalPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getFileSize() {
        return totalLength;
    }

    public void setFileSize(long fileSize) {
        this.totalLength = fileSize;
    }

    public long getTotalSize() {
        return totalLength;
    }

    /**
     * Also writes totalLength, the same field as setTotalLength and setFileSize.
     */
    public void setContentLength(long contentLength) {
        this.totalLength = contentLength;
    }

    public long getAlreadyLength() {
        return alreadyLength;
    }

    public void setAlreadyLength(long alreadyLength) {
        this.alreadyLength = alreadyLength;
    }

    public long getDownloadLength() {
        return alreadyLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.alreadyLength = downloadLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.alreadyLength = downloadedLength;
    }

    public long getDownloadedSize() {
        return alreadyLength;
    }

    public long getCurrentSize() {
        return alreadyLength;
    }

    /**
     * Where writing continues in the file: the length already downloaded.
     */
    public long getResumePosition() {
        // With 1024 bytes already downloaded, writing continues at offset 1024.
        return alreadyLength;
    }

    /**
     * True when listeners are called on the downloading thread instead of the main thread.
     */
    public boolean isSync() {
        return sync;
    }

    public boolean isBreakpointResume() {
        return breakpointResume;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The same url to the same file is the same download.
     */
    @Override
    public boolean equals(Object obj) {
        // Only the url and the local path count; lengths, md5, listener and flags are ignored. Two
        // null urls or paths count as equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadInfo)) {
            return false;
        }
        DownloadInfo other = (DownloadInfo) obj;
        return equal(fileUrl, other.fileUrl) && equal(fileLocalPath, other.fileLocalPath);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, with null counted as 0. Changing the url or
        // path while the task sits in a hash set or map loses it there.
        return (fileUrl == null ? 0 : fileUrl.hashCode()) * 31
                + (fileLocalPath == null ? 0 : fileLocalPath.hashCode());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * build returns the same instance every time, so two calls share one task.
     */
    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder url(String url) {
            info.setFileUrl(url);
            return this;
        }

        public Builder savePath(String savePath) {
            info.setFileLocalPath(savePath);
            return this;
        }

        public Builder breakpointResume(boolean breakpointResume) {
            // Only the builder sets this flag; DownloadInfo has no setter for it.
            info.breakpointResume = breakpointResume;
            return this;
        }

        public DownloadInfo build() {
            return info;
        }
    }
}
