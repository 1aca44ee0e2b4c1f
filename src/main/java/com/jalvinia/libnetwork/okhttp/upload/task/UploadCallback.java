/*
 * Callback for UploadTask progress; onStart is optional and onProgress is required.
 */
package com.jalvinia.libnetwork.okhttp.upload.task;

public abstract class UploadCallback {
	
	public void onStart(UploadTask task) {
	}
	
	public abstract void onProgress(UploadTask task);
}
