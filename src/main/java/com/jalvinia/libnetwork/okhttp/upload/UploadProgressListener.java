/*
 * Callback that a ProgressRequestBody invokes after each chunk it writes.
 */
package com.jalvinia.libnetwork.okhttp.upload;

public interface UploadProgressListener {
	
	void onProgress(UploadFile uploadFile, long currentBytes, long contentLength, boolean isUploadFileDone);
	
}
