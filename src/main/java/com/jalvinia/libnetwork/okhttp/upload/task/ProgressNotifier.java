/*
 * Main-thread Runnable that passes an UploadTask's progress to its callback, calling onStart
 * before the first onProgress while startValue is still 0.
 */
package com.jalvinia.libnetwork.okhttp.upload.task;

public class ProgressNotifier implements Runnable {
	private boolean running = false;
	private long progress;
	private long startValue;
	private UploadTask task;
	
	public void prepare(UploadTask task, long progress) {
		this.task = task;
		this.progress = progress;
		// Reset here so a freshly prepared notifier can be posted again.
		this.running = false;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	@Override
	public void run() {
		running = true;
		if (task == null || task.getCallback() == null) {
			running = false;
			return;
		}
		if (startValue == 0) {
			startValue = progress;
			task.getCallback().onStart(task);
		}
		task.getCallback().onProgress(task);
		running = false;
	}
}
