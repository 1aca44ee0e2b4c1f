/*
 * Multipart upload builder: the form fields and the task's files become multipart parts, which
 * UploadApiClient posts to the url. Each file part is wrapped in a ProgressRequestBody that
 * reports to the task's progress poster when reporting is on. The total file size is written back
 * to the task while the parts are built. The response text, or the error text on failure, is
 * turned into an HttpResult by ResponseFactory.
 */
package com.jalvinia.libnetwork.request;

import android.text.TextUtils;

import com.jalvinia.libnetwork.model.HttpResult;
import com.jalvinia.libnetwork.response.ResponseFactory;
import com.jalvinia.libnetwork.api.client.UploadApiClient;
import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.body.ProgressRequestBody;
import com.jalvinia.libnetwork.okhttp.upload.task.ProgressListenerAdapter;
import com.jalvinia.libnetwork.okhttp.upload.task.UploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.task.UploadTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadRequest extends BaseRequest {
    public static class UploadBuilder extends BaseBuilder<UploadBuilder> {
        private UploadTask uploadTask;
        private Map<String, String> formFields = new HashMap<>();
        /**
         * Defaults to true; progress reaches the callback only when this is true and the task also
         * has a progress poster.
         */
        private boolean reportProgress = true;

        /**
         * With false the files are sent without progress reports to the task's callback.
         */
        public UploadBuilder setReportProgress(boolean reportProgress) {
            this.reportProgress = reportProgress;
            return this;
        }

        public UploadBuilder addParam(String key, String value) {
            // Empty keys are ignored and null values are stored as "", here and in addParams.
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            if (formFields == null) {
                this.formFields = new HashMap<>();
            }
            value = value == null ? "" : value;
            this.formFields.put(key, value);
            return this;
        }

        public UploadBuilder addParams(Map<String, String> params) {
            if (this.formFields == null) {
                this.formFields = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                this.formFields.put(entry.getKey(), value);
            }

            return this;
        }

        public UploadBuilder addUploadTask(UploadTask uploadTask) {
            this.uploadTask = uploadTask;
            return this;
        }

        public UploadBuilder setCallback(UploadCallback callback) {
            // addUploadTask must come first, since the task is used directly.
            uploadTask.setCallback(callback);
            return this;
        }

        private List<MultipartBody.Part> buildMultipartParts() {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            // Form fields come before the files in the body.
            for (Map.Entry<String, String> entry : formFields.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                bodyBuilder.addFormDataPart(name, value);
            }

            long total = 0;
            List<UploadFile> files = uploadTask.getFiles();
            for (UploadFile file : files) {
                String filePath = file.getFilePath();
                File fileObj = new File(filePath);
                // Sum of the file lengths, where a missing file counts as 0; it is stored on the
                // task before the body is built.
                total += fileObj.length();

                String mimeType = resolveMimeType(file.getFilePath());
                RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), fileObj);
                ProgressRequestBody progressBody;
                if (reportProgress && uploadTask.getProgressPoster() != null) {
                    progressBody = new ProgressRequestBody(requestBody, file,
                            new ProgressListenerAdapter(uploadTask.getProgressPoster()));
                } else {
                    progressBody = new ProgressRequestBody(requestBody, file, null);
                }

                // Every file goes under the same part name, the task's tag, with only its last
                // path segment as the file name.
                bodyBuilder.addFormDataPart(uploadTask.getTag(),
                        extractFileName(fileObj.getAbsolutePath()), progressBody);
            }
            uploadTask.setTotalBytes(total);

            MultipartBody requestBody = bodyBuilder.build();
            // Only the parts are passed on; the form type set on this builder does not travel with
            // them.
            List<MultipartBody.Part> parts = requestBody.parts();

            return parts;
        }

        private String resolveMimeType(String filePath) {
            // The path is URL-encoded before the lookup, which leaves the dot and extension as
            // they are; an unknown extension falls back to application/octet-stream.
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentTypeFor = null;
            try {
                contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(filePath, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (contentTypeFor == null) {
                contentTypeFor = "application/octet-stream";
            }
            return contentTypeFor;
        }

        private String extractFileName(String filePath) {
            // Returns the text after the last slash, so "/x/y/photo.jpg" gives "photo.jpg"; an
            // empty path yields a placeholder name with the current time appended.
            if (TextUtils.isEmpty(filePath)) {
                return "unkonw_file_name_" + System.currentTimeMillis();
            }
            if (filePath.contains("/")) {
                int pos = filePath.lastIndexOf("/");
                return filePath.substring(pos + 1, filePath.length());
            }
            return filePath;
        }

        public Observable<HttpResult<String>> execute() {
            return build(String.class);
        }

        public <T> Observable<HttpResult<T>> build(final Type type) {
            // Without a task no request is built, and null is returned.
            if (uploadTask == null) {
                return null;
            }
            Observable<HttpResult<T>> requestResult = UploadApiClient.getInstance()
                    .createPost(tag)
                    .multipart(url, buildMultipartParts())
                    .onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            if (throwable == null) {
                                return "Unknown throwable onErrorReturn";
                            }
                            exception = throwable;
                            return throwable.toString();
                        }
                    })
                    .map(new Function<String, HttpResult<T>>() {
                        @Override
                        public HttpResult<T> apply(String s) throws Exception {
                            return ResponseFactory.create(tag + url,
                                    params, headers, null, exception, s, type);
                        }
                    })
                    .subscribeOn(Schedulers.io());

            // mainThread picks where results are delivered: the Android main thread, or else an io
            // thread.
            if (mainThread) {
                requestResult = requestResult.observeOn(AndroidSchedulers.mainThread());
            } else {
                requestResult = requestResult.observeOn(Schedulers.io());
            }
            return requestResult;
        }

    }
}
