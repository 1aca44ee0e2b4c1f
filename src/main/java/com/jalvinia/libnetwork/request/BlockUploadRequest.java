/*
 * Turns one block of a file into a set of multipart parts and builds the request that
 * UploadManager runs through an UploadExecutor. buildParts sends the headers and params as text
 * parts, then reads the block starting at the file's bytes-uploaded position and adds it under the
 * task's tag, wrapped for progress reports. readBlockBytes records how many bytes it read as the
 * block size, which updateProgress later subtracts to step the position back by one block.
 */
package com.jalvinia.libnetwork.request;

import android.text.TextUtils;

import com.jalvinia.libnetwork.util.Logger;
import com.jalvinia.libnetwork.util.Md5Utils;
import com.jalvinia.libnetwork.util.UrlUtils;
import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockReader;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;
import com.jalvinia.libnetwork.okhttp.upload.block.task.UploadExecutor;
import com.jalvinia.libnetwork.okhttp.upload.block.task.UploadManager;
import com.jalvinia.libnetwork.okhttp.upload.body.ProgressRequestBody;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BlockUploadRequest extends BaseRequest {
    private Map<String, String> headers = new HashMap<>();
    private BlockUploadTask blockInfo;
    /**
     * Created on the first read and kept, so the path and size given on that first call stay in
     * use for every later block of this request.
     */
    private BlockReader blockReader;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public BlockUploadTask getBlockInfo() {
        return blockInfo;
    }

    public void setBlockInfo(BlockUploadTask blockInfo) {
        this.blockInfo = blockInfo;
    }

    /**
     * Rewinds by the last block read: with 3072 bytes uploaded and a block size of 1024, both the
     * offset and the bytes uploaded become 2048.
     */
    public void updateProgress() {
        long lastBytesUploaded = blockInfo.getUploadFile().getBytesUploaded() - blockInfo.getBlockSize();
        blockInfo.setOffset(lastBytesUploaded);
        blockInfo.getUploadFile().setBytesUploaded(lastBytesUploaded);
    }

    public Map<String, RequestBody> buildParts() {
        Map<String, RequestBody> params = new HashMap<>();
        // Headers go out as text/plain parts, not as HTTP headers; params are added after them, so
        // a param with the same key replaces the header's part.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            RequestBody value = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
            params.put(entry.getKey(), value);
        }
        // The form fields go with every block; the block callback updates them for the next one.
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            params.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        // blockInfo --> requestBody
        UploadFile uploadFile = blockInfo.getUploadFile();
        String path = uploadFile.getFilePath();
        File file = new File(path);
        Logger.d("BlockRequest", "fileSize=" + file.length());

        // The total is refreshed from the file's current length on every call.
        uploadFile.setBytesTotal(file.length());

        RequestBody value;
        // In chunked mode the part holds the block's digest as text instead of its bytes; a null
        // digest is sent as an empty string.
        if (blockInfo.isChunked()) {
            String sha1Base64 = md5(uploadFile.getFilePath(),
                    uploadFile.getBytesUploaded(), blockInfo.getRetryCount());
            if (sha1Base64 == null) {
                sha1Base64 = "";
            }

            value = RequestBody.create(MediaType.parse("text/plain"), sha1Base64);
        } else {
            byte[] bytes = readBlockBytes(uploadFile.getFilePath(),
                    uploadFile.getBytesUploaded(), blockInfo.getRetryCount());
            value = RequestBody.create(MediaType.parse(Md5Utils.md5(uploadFile.getFilePath())), bytes);
        }
        value = wrapBody(value, uploadFile);
        // Keyed by the task's tag, so a header or param with that same key is replaced by the
        // block.
        params.put(blockInfo.getTag(), value);
        return params;
    }

    private RequestBody wrapBody(RequestBody body, UploadFile uploadFile) {
        // Always a ProgressRequestBody; without a listener it is built with null.
        return blockInfo.getProgressListener() != null
                ? new ProgressRequestBody(body, uploadFile, blockInfo.getProgressListener())
                : new ProgressRequestBody(body, uploadFile, null);
    }

    // digest of the block read at the given position
    private String md5(String filePath, long position, int blockSize) {
        return Md5Utils.digest(readBlockBytes(filePath, position, blockSize));
    }

    private byte[] readBlockBytes(String filePath, long position, int blockSize) {
        Logger.d("getBlockBytes", "position=" + position + ", blockSize=" + blockSize);
        try {
            if (blockReader == null) {
                blockReader = new BlockReader(filePath, blockSize);
            }
            byte[] bytes = blockReader.readBlock(position);
            Logger.d("getBlockBytes", "read bytes: " + bytes.length);
            // Set to the bytes actually read, so a short final block records its real length.
            blockInfo.setBlockSize(bytes.length);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static class BlockUploadBuilder extends BaseBuilder<BlockUploadBuilder> {
        private Map<String, String> headers = new HashMap<>();
        private BlockUploadTask blockInfo;

        public BlockUploadBuilder addHeader(String key, String value) {
            // Empty keys are dropped and null values are stored as "", here and in addHeaders.
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            if (headers == null) {
                headers = new HashMap<>();
            }
            value = value == null ? "" : value;
            headers.put(key, value);
            return this;
        }

        public BlockUploadBuilder addHeaders(Map<String, String> headers) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                this.headers.put(entry.getKey(), value);
            }
            return this;
        }

        public BlockUploadBuilder uploadTask(BlockUploadTask blockInfo) {
            this.blockInfo = blockInfo;
            return this;
        }

        public BlockUploadBuilder setCallback(BlockUploadCallback callback) {
            // uploadTask must be called first, since blockInfo is used directly.
            blockInfo.setCallback(callback);
            return this;
        }

        private String resolveTag() {
            if (TextUtils.isEmpty(tag)) {
                return UrlUtils.md5Key(url);
            } else {
                return tag;
            }
        }

        private String resolveUrlKey() {
            return UrlUtils.stripQuery(url);
        }

        public Observable<BlockUploadTask> upload() {
            // Without a task no request is built, and null is returned instead of an Observable.
            if (blockInfo == null) {
                return null;
            }
            BlockUploadRequest blockUploadRequest = new BlockUploadRequest();
            blockUploadRequest.setUrl(url);
            blockUploadRequest.setTag(tag);
            blockUploadRequest.setParams(params);
            blockUploadRequest.setHeaders(headers);
            blockUploadRequest.setBlockInfo(blockInfo);

            UploadExecutor executor = new UploadExecutor(blockUploadRequest);

            return UploadManager.getInstance().upload(executor);
        }

    }

}
