/*
 * Wraps an OkHttp response body so that reading it reports download progress. contentType and
 * contentLength pass straight through to the wrapped body. source() builds, once, a buffered
 * source over a forwarding source that counts the bytes it reads. Each read passes the running
 * total, the wrapped body's content length and an end-of-stream flag to the listener.
 */
package com.jalvinia.libnetwork.okhttp.download.body;

import android.support.annotation.NonNull;

import com.jalvinia.libnetwork.okhttp.download.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener){
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached so that repeated calls share one stream and one byte
        // counter; a fresh wrapper would restart totalRead at zero.
        if(cachedSource == null){
            cachedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return cachedSource;
    }

    // Counts the bytes read so far and reports them to the listener on every read
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A result of -1 marks end of stream and adds nothing, so the last callback has
                // done=true with an unchanged total; for example, reads of 8192, then 100, then -1
                // report 8192, 8292 and 8292 done.
                totalRead += (read != -1) ?  read : 0;
                if(listener != null){
                    listener.onProgress(totalRead, responseBody.contentLength(),
                            read == -1 );
                }
                return read;
            }
        };
    }
}
