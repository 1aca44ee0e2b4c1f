package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.response.ApiResponse;
import com.jalvinia.libnetwork.response.ResponseFactory;
import com.jalvinia.libnetwork.api.client.UploadApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.v;

import java.lang.reflect.Type;

import okhttp3.p;

public class GetRequest extends BaseRequest {

    public static class GetBuilder extends BaseBuilder<GetBuilder> {
        private p client;

        public GetBuilder setClient(p client) {
            this.client = client;
            return this;
        }

        public v<ApiResponse<String>> build() {
            return build(String.class);
        }

        public <T> v<ApiResponse<T>> build(final Type type) {
            v<ApiResponse<T>> requestResult = UploadApiClient.getInstance()
                    .forRequest(tag, client).get(url, headers, params)
                    .onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            // Guards against a null throwable by returning a fixed message instead
                            // of calling toString on it.
                            if (throwable == null) {
                                return "Unknown throwable onErrorReturn";
                            }
                            exception = throwable;
                            return throwable.toString();
                        }
                    })
                    .map(new Function<String, ApiResponse<T>>() {
                        @Override
                        public ApiResponse<T> apply(String s) throws Exception {
                            // The response key joins tag and url directly, e.g. tag "a" and url
                            // "/x" give "a/x".
                            ApiResponse<T> res = ResponseFactory.create(tag + url,
                                    params, headers, null, exception, s, type);
                            return res;
                        }
                    });

            // Always delivers on the Android main thread, unlike UploadBuilder, which checks
            // mainThread.
            return requestResult.subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }
}
