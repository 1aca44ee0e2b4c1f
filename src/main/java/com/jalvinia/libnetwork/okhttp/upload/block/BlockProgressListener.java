/*
 * Turns raw request-body byte counts for one block into an absolute file offset on the task. When
 * the block finishes it commits that offset to the UploadFile. It posts a BlockProgressPoster to
 * the main-thread Handler so the task callback runs on the UI thread. After a done report it goes
 * inactive, so enable must be called before the next block's body is written.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

import android.os.Handler;
import android.os.Looper;

import com.jalvinia.libnetwork.util.Logger;
import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.UploadProgressListener;

public class BlockProgressListener implements UploadProgressListener {

    private BlockUploadTask task;
    private long startOffset = 0L;
    private Handler handler;
    private boolean active = true;
    private BlockProgressPoster poster = new BlockProgressPoster();

    public BlockProgressListener(BlockUploadTask task) {
        this.task = task;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void enable(){
        this.active = true;
    }

    @Override
    public void onProgress(UploadFile uploadFile, long currentBytes, long contentLength, boolean isUploadFileDone) {
        Logger.e("update:", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n" + currentBytes + ", this="+ toString());
        // ignore further calls once the block is done
        if(!active)
            return ;

        // On a block's first report the task offset is reset to the committed base, and
        // startOffset records the byte count seen.
        if (startOffset == 0L) {
            task.setOffset(task.getUploadFile().getBytesUploaded());
            startOffset = currentBytes;
        }

        long realTimeUploaded = 0L;
        if (task == null) {
            return;
        }
        if (task.isChunked()) {
            // Scales body bytes into the block's share, since the body length can differ from the
            // block size; for example blockSize 1000, contentLength 1200 and currentBytes 600 give
            // 500, so the offset becomes base plus 500.
            long currentBlockSize = (long) (1.0f *task.getBlockSize() * currentBytes / contentLength);
            Logger.e("Block Update", "\nbytesWritten:"+currentBytes+"\n, contentLength:"+contentLength+"\n, currentBlockSize:"+task.getBlockSize() + "\n, convertedSize:"+currentBlockSize);
            // A finished block counts as exactly blockSize, so float rounding cannot leave the
            // committed offset short.
            if (isUploadFileDone) {
                realTimeUploaded = task.getUploadFile().getBytesUploaded() + task.getBlockSize();
            } else {
                realTimeUploaded = task.getUploadFile().getBytesUploaded() + currentBlockSize;
            }

        } else {
            realTimeUploaded = task.getUploadFile().getBytesUploaded() + currentBytes;
        }
        task.setOffset(realTimeUploaded);
        if (isUploadFileDone) {
            // stop handling further calls for this block
            active = false;

            Logger.e("BlockUpProgressListener","done: realTimeUploaded="+realTimeUploaded);
            // Reset together with the commit below, so after enable the next block's first call
            // takes the new committed offset as its base.
            startOffset = 0L;
            task.getUploadFile().setBytesUploaded(realTimeUploaded);
        }

        if (task.getCallback() == null) {
            return;
        }

        if (!poster.isRunning()) {
            poster.prepare(task, currentBytes);
            handler.post(poster);
        }
    }
}
