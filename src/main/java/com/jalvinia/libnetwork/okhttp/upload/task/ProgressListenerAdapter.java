/*
 * Forwards body progress to a ProgressPoster and latches once a done report arrives, so any later
 * reports for the same body are dropped.
 */
package com.jalvinia.libnetwork.okhttp.upload.task;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.UploadProgressListener;

/**
 * Adapter for class {@link ProgressPoster}
 * This can guard onProgress been called multiple times
 */
public class ProgressListenerAdapter implements UploadProgressListener {
	
	private ProgressPoster poster;
	private boolean finished;
	
	public ProgressListenerAdapter(ProgressPoster poster) {
		this.poster = poster;
	}
	
	@Override
	public void onProgress(UploadFile uploadFile, long currentBytes, long contentLength, boolean isUploadFileDone) {
		if (finished) {
			return;
		}
		// The latch flips on the first done report, and that report is still forwarded.
		finished = isUploadFileDone;
		if (poster != null) {
			poster.publishProgress(uploadFile, currentBytes, isUploadFileDone);
		}
	}
}
