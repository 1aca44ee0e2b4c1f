/*
 * Describes an upload of a single file to one URL, optionally in chunks, that can start from a
 * given offset. It is the shared state that BlockProgressListener updates while each block's
 * request is written. The nested builder validates the URL and file path and seeds both the task
 * offset and the UploadFile's committed bytes from the same start offset. Setting a callback also
 * creates the progress listener, so a task built without one has no listener. Two tasks are equal
 * when URL, file path and form name match.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

import android.text.TextUtils;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;

import java.io.File;

public class BlockUploadTask {

    private UploadFile uploadFile;
    private String uploadUrl;
    private String tag;
    /**
     * Created by setCallback and replaced on every later call, so a fresh listener starts active
     * with no base.
     */
    private BlockProgressListener progressListener;
    private BlockUploadCallback callback;
    private io.reactivex.disposables.Disposable disposable;
    private boolean chunked = false;
    private int retryCount;
    /**
     * Live absolute position in the file that moves during a block; the UploadFile's bytesUploaded
     * holds only completed blocks.
     */
    private long offset;
    /**
     * Bytes per block, used to scale progress in chunked mode; the builder leaves it at 0, so set
     * it before a chunked upload reports progress.
     */
    private long blockSize;
    private boolean resumable;

    public UploadFile getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(UploadFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * The builder guarantees a non-empty URL, which equals and hashCode dereference.
     */
    private void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BlockUploadCallback getCallback() {
        return callback;
    }

    public void setCallback(BlockUploadCallback callback) {
        this.callback = callback;
        setProgressListener(new BlockProgressListener(this));
    }

    public BlockProgressListener getProgressListener() {
        return progressListener;
    }

    private void setProgressListener(BlockProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public io.reactivex.disposables.Disposable getDisposable() {
        return disposable;
    }

    public void setDisposable(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isChunked() {
        return chunked;
    }

    public void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /**
     * Each third of the hash mirrors a field compared in equals; String.valueOf turns a null path
     * or form name into the text null, so two null paths still hash alike.
     */
    @Override
    public int hashCode() {
        // The builder never sets a form name, and sets no file path unless one is given.
        return uploadUrl.hashCode() / 3 + String.valueOf(getUploadFile().getFilePath()).hashCode() / 3 + String.valueOf(getUploadFile().getFormName()).hashCode() / 3;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof BlockUploadTask) {
            BlockUploadTask target = (BlockUploadTask) obj;
            // The URL is compared with plain equals, while path and form name use
            // TextUtils.equals, so two nulls count as equal.
            if (target.getUploadUrl().equals(getUploadUrl())) {
                if (TextUtils.equals(target.getUploadFile().getFilePath(), getUploadFile().getFilePath()) && TextUtils.equals(target.getUploadFile().getFormName(), getUploadFile().getFormName())) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    public static class BlockUploadTaskBuilder {
        private String uploadUrl;
        private String filePath;
        private String tag;
        private BlockUploadCallback callback;
        private int retryCount;
        private long offset;
        private boolean chunked;
        private boolean resumable;

        public BlockUploadTaskBuilder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public BlockUploadTaskBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public BlockUploadTaskBuilder setFilePath(String filePath) {
            // Empty and missing paths both fail at once, unlike UploadTaskBuilder.addFile, which
            // skips them; without this call the file path stays null.
            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException("To upload: target file not exist!!!");
            }
            File target = new File(filePath);
            if (!target.exists()) {
                throw new IllegalArgumentException("To upload: target file not exist!!!");
            }
            this.filePath = filePath;
            return this;
        }

        public BlockUploadTaskBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Start offset for resuming; build copies it into both the task offset and the file's
         * committed bytes.
         */
        public BlockUploadTaskBuilder setOffset(long offset) {
            this.offset = offset;
            return this;
        }

        public BlockUploadTaskBuilder enableChunked() {
            this.chunked = true;
            return this;
        }

        /**
         * Same effect as enableChunked.
         */
        public BlockUploadTaskBuilder enableChunkedUpload() {
            this.chunked = true;
            return this;
        }

        public BlockUploadTaskBuilder setCallback(BlockUploadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Throws for an empty URL; blockSize and resumable keep their defaults of 0 and false
         * because the builder has no setters for them.
         */
        public BlockUploadTask build() {
            if (TextUtils.isEmpty(uploadUrl)) {
                throw new IllegalArgumentException("uploadUrl must not be null");
            }
            BlockUploadTask task = new BlockUploadTask();
            task.setUploadUrl(uploadUrl);
            task.setTag(tag);
            UploadFile file = new UploadFile(filePath);
            // Seeding bytesUploaded makes the first block's progress start from the resume offset
            // instead of 0.
            file.setBytesUploaded(offset);
            task.setUploadFile(file);
            task.setRetryCount(retryCount);
            task.setChunked(chunked);
            task.setChunked(chunked);
            task.setOffset(offset);
            // Only a non-null callback triggers setCallback, so whether a progress listener exists
            // depends on it.
            if (callback != null) {
                task.setCallback(callback);
            }
            return task;
        }
    }

}
