package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.listener.DownloadListener;
import com.jalvinia.libnetwork.okhttp.download.manager.DownloadManager;

import io.reactivex.v;

public class DownloadRequest extends GetRequest {

    public static class DownloadBuilder extends BaseBuilder<DownloadBuilder> {
        private DownloadInfo downloadInfo;
        private DownloadListener downloadCallback;

        public DownloadBuilder setDownloadInfo(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            return this;
        }

        public DownloadBuilder setDownloadCallback(DownloadListener callback) {
            this.downloadCallback = callback;
            return this;
        }

        public v<DownloadInfo> build() {
            // An existing listener on the info takes precedence; downloadInfo must be non-null.
            if (downloadCallback != null && downloadInfo.getListener() == null) {
                downloadInfo.setListener(downloadCallback);
            }
            return DownloadManager.getInstance().download(downloadInfo);
        }

    }

}
