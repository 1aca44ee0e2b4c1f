/*
 * Wraps an OkHttp RequestBody so every write to the outgoing sink reports the running byte count
 * to an UploadProgressListener, while content type and length come straight from the delegate.
 */
package com.jalvinia.libnetwork.okhttp.upload.body;

import android.support.annotation.NonNull;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.UploadProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
	
	private final RequestBody delegate;
	
	private final UploadProgressListener listener;
	
	private final UploadFile uploadFile;
	
	public ProgressRequestBody(RequestBody delegate, UploadFile uploadFile, UploadProgressListener listener) {
		this.delegate = delegate;
		this.uploadFile = uploadFile;
		this.listener = listener;
	}
	
	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}
	
	@Override
	public long contentLength() throws IOException {
		return delegate.contentLength();
	}
	
	@Override
	public void writeTo(@NonNull BufferedSink sink) throws IOException {
		// Buffering the counting sink and flushing after the delegate finishes pushes all
		// remaining bytes through write, so the final report reaches the full length.
		BufferedSink wrapSink = Okio.buffer(wrapSink(sink));
		delegate.writeTo(wrapSink);
		wrapSink.flush();
	}
	
	private Sink wrapSink(Sink sink) {
		return new ForwardingSink(sink) {
			
			long bytesWritten = 0;
			long contentLength = 0;
			
			@Override
			public void write(@NonNull Buffer source, long byteCount) throws IOException {
				super.write(source, byteCount);
				// The length is fetched lazily on the first write and cached; a delegate length of
				// -1 stays cached, so the done flag is then never true.
				if (contentLength == 0) {
					contentLength = ProgressRequestBody.this.contentLength();
				}
				bytesWritten += byteCount;
				if (listener != null) {
					listener.onProgress(uploadFile, bytesWritten, contentLength, (bytesWritten == contentLength));
				}
			}
		};
	}
}
