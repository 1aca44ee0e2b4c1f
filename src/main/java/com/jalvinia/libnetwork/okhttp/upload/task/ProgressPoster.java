/*
 * Stores a file's sent bytes, recomputes the task total as the sum over all its files, and posts
 * the ProgressNotifier to the main looper.
 */
package com.jalvinia.libnetwork.okhttp.upload.task;

import android.os.Handler;
import android.os.Looper;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;

public class ProgressPoster {
	private UploadTask task;
	private Handler handler;
	private ProgressNotifier notifier = new ProgressNotifier();
	
	public ProgressPoster(UploadTask task) {
		this.task = task;
		handler = new Handler(Looper.getMainLooper());
	}
	
	public synchronized void publishProgress(UploadFile file, long currentBytes, boolean isUploadFileDone) {
		file.setBytesUploaded(currentBytes);
		long totalBytes = 0;
		if (task == null) {
			return;
		}
		// For example, files at 300 and 0 bytes give uploadedBytes 300; synchronized keeps the sum
		// consistent with concurrent writers.
		for (UploadFile uploadFile : task.getFiles()) {
			totalBytes += uploadFile.getBytesUploaded();
		}
		task.setUploadedBytes(totalBytes);
		if (task.getCallback() == null) {
			return;
		}
		if (!notifier.isRunning()) {
			notifier.prepare(task, currentBytes);
			handler.post(notifier);
		}
	}
}
