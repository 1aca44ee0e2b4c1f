/*
 * Writes a response body into the target file starting at the download info's resume position, so
 * an interrupted download can continue in the same file. The body stream is copied in 4096-byte
 * chunks through a buffered random-access file. Both the stream and the file are closed on every
 * exit path, and the same DownloadInfo is returned.
 */
package com.jalvinia.libnetwork.okhttp.download.writer.impl;

import com.jalvinia.libnetwork.okhttp.download.util.BufferedRandomAccessFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.writer.ResponseWriter;

public class RandomAccessResponseWriter extends ResponseWriter {
    //40M
    private static final int largeFileThreshold = 40 * 1024 * 1024;

    public RandomAccessResponseWriter(DownloadInfo downloadInfo) {
        super(downloadInfo);
    }

    @Override
    public DownloadInfo writeResponse(ResponseBody response, File file, DownloadInfo downloadInfo) throws Exception {
        InputStream iStream = null;
        BufferedRandomAccessFile randomAccessFile = null;
        try {
            //create dir if not exist.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            iStream = response.byteStream();
            // Either branch opens the file in "rw" mode, which creates it when absent and keeps
            // existing bytes, so data before the resume position survives.
            if (response.contentLength() >= largeFileThreshold) {
                randomAccessFile = new BufferedRandomAccessFile(file, "rw");
            } else {
                randomAccessFile = new BufferedRandomAccessFile(file, "rw");
            }
            // continue writing from where the previous download stopped
            randomAccessFile.seek(downloadInfo.getResumePosition());
            byte[] buff = new byte[4096];
            int rc = -1;
            // Only rc bytes are written because a read may fill the buffer partly; a 10000-byte
            // body arrives as 4096, 4096 and 1808.
            while ((rc = iStream.read(buff)) != -1) {
                randomAccessFile.write(buff, 0, rc);
            }
            randomAccessFile.close();
            // Nulling after the close tells the finally block the file is already closed, so it
            // closes the file again only on failure paths.
            randomAccessFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is logged and rethrown so the Rx chain receives the error; the
            // finally block still runs first.
            throw e;
        } finally {
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The file is closed in a nested finally so a failure while closing the input
                    // stream cannot skip it.
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }else{
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return downloadInfo;
    }
}
