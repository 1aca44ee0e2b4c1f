/*
 * Adapts writing a download's response body into an RxJava mapping step. apply forwards to write,
 * which passes the body, the File built once from the download info's path, and that download info
 * to the subclass's writeResponse, then returns its result.
 */
package com.jalvinia.libnetwork.okhttp.download.writer;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;

public abstract class ResponseWriter implements Function<ResponseBody, DownloadInfo> {

    protected DownloadInfo downloadInfo;

    private File file;

    @Override
    public DownloadInfo apply(ResponseBody response) throws Exception {
        return write(response);
    }

    public ResponseWriter(DownloadInfo downloadInfo) {
        super();
        this.downloadInfo = downloadInfo;
        // The path is read once here, so later changes to the download info's file path do not
        // affect which file gets written.
        this.file = new File(downloadInfo.getFilePath());
    }

    public DownloadInfo write(ResponseBody response) throws Exception{
        return writeResponse(response, file, downloadInfo);
    }

    public abstract DownloadInfo writeResponse(ResponseBody response, File file, DownloadInfo downloadInfo) throws Exception;
}
