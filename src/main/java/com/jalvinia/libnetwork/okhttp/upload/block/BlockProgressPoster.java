/*
 * Main-thread Runnable that reports a block task's progress to its callback, calling onStart
 * before the first onProgress.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

public class BlockProgressPoster implements Runnable {

    private boolean running = false;
    private long progress;
    private long startOffset;
    private BlockUploadTask task;

    public void prepare(BlockUploadTask task, long progress) {
        this.task = task;
        this.progress = progress;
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

        // onStart fires only while startOffset is 0, so it repeats if the first recorded progress
        // was 0.
        if (startOffset == 0) {
            startOffset = progress;
            task.getCallback().onStart(task);
        }
        task.getCallback().onProgress(task);
        running = false;
    }
}
