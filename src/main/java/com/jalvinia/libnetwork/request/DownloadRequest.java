/*
 * Download builder: build hands a DownloadInfo to DownloadManager's queue, while execute fetches
 * the url directly through UploadApiClient.
 */
package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.api.client.UploadApiClient;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.listener.DownloadListener;
import com.jalvinia.libnetwork.okhttp.download.manager.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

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

        public Observable<DownloadInfo> build() {
            // The builder's callback is attached only when the info has no listener yet, so a
            // listener already set on the info wins; downloadInfo is dereferenced here whenever a
            // callback is set.
            if (downloadCallback != null && downloadInfo.getListener() == null) {
                downloadInfo.setListener(downloadCallback);
            }
            return DownloadManager.getInstance().download(downloadInfo);
        }

        /**
         * Fetches the url as it is, body held in memory, without the download queue.
         */
        public Observable<ResponseBody> execute() {
            // No client is passed; the call runs on the io scheduler and results are delivered on
            // the Android main thread.
            return UploadApiClient.getInstance().forRequest(tag, null)
                    .fetch(url, headers, urlParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }

}
