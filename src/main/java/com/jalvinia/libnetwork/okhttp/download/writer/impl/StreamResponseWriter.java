/*
 * Writes a response body to the target file from its start, replacing earlier contents, and
 * records the expected and actual byte counts on the download info. Bytes are copied in 4096-byte
 * chunks through a buffered file stream. The finally block then flushes and closes the streams
 * whatever the outcome, logging close errors instead of throwing them.
 */
package com.jalvinia.libnetwork.okhttp.download.writer.impl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.writer.ResponseWriter;

public class StreamResponseWriter extends ResponseWriter {

    public StreamResponseWriter(DownloadInfo downloadInfo) {
        super(downloadInfo);
    }

    @Override
    public DownloadInfo writeResponse(ResponseBody response, File file, DownloadInfo downloadInfo) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[4096];
        OutputStream mFileOutputStream = null;
        BufferedOutputStream mBufferedOutputStream = null;

        try {
            // Counts bytes actually written, which can differ from contentLength, since OkHttp
            // reports -1 when the length is unknown.
            long total = 0;
            //create dir if not exist.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            is = response.byteStream();
            // Without append mode this truncates the file, so the resume position is ignored and a
            // repeated download starts over.
            mFileOutputStream = new FileOutputStream(file);
            mBufferedOutputStream = new BufferedOutputStream(mFileOutputStream);
            long length = response.contentLength();
            // The content length is stored before copying, so it is set even when the copy fails
            // midway.
            downloadInfo.setContentLength(length);
            int len;
            while ((len = is.read(buf)) != -1) {
                mBufferedOutputStream.write(buf, 0, len);
                // For a 10000-byte body, total grows 4096, 8192, then 10000.
                total += len;
            }
            mBufferedOutputStream.flush();
            // The downloaded length is set only after the full copy and flush; on an exception it
            // keeps its earlier value.
            downloadInfo.setDownloadedLength(total);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The stream is still null when a failure happens before byteStream returns; both
            // branches then run the same flush-and-close sequence.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // push buffered bytes out before the underlying file stream is closed
                        if (mBufferedOutputStream != null) {
                            mBufferedOutputStream.flush();
                        }
                        if (mFileOutputStream != null) {
                            mFileOutputStream.flush();
                            mFileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // This runs in its own finally so the buffered stream is closed even when
                        // flushing or closing the file stream failed.
                        try {
                            if (mBufferedOutputStream != null) {
                                mBufferedOutputStream.flush();
                                mBufferedOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    // push buffered bytes out before the underlying file stream is closed
                    if (mBufferedOutputStream != null) {
                        mBufferedOutputStream.flush();
                    }
                    if (mFileOutputStream != null) {
                        mFileOutputStream.flush();
                        mFileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (mBufferedOutputStream != null) {
                            mBufferedOutputStream.flush();
                            mBufferedOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returns the instance passed in, now carrying the content and downloaded lengths.
        return downloadInfo;
    }
}
