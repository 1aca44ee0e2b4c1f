/*
 * GET builder that sends the request through UploadApiClient and turns the raw response text into
 * an HttpResult via ResponseFactory, running on the io scheduler with results on the Android main
 * thread.
 */
package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.model.HttpResult;
import com.jalvinia.libnetwork.response.ResponseFactory;
import com.jalvinia.libnetwork.api.client.UploadApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

public class GetRequest extends BaseRequest {

    public static class GetBuilder extends BaseBuilder<GetBuilder> {
        private OkHttpClient client;

        public GetBuilder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Observable<HttpResult<String>> execute() {
            // Shortcut that leaves the body as a String.
            return build(String.class);
        }

        public <T> Observable<HttpResult<T>> build(final Type type) {
            Observable<HttpResult<T>> requestResult = UploadApiClient.getInstance()
                    .forRequest(tag, client).get(url, headers, urlParams)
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
                            // The result is keyed by tag followed by url, and gets the exception
                            // stored above, if any, along with the response text.
                            HttpResult<T> res = ResponseFactory.create(tag + url,
                                    params, headers, null, exception, s, type);
                            return res;
                        }
                    });

            return requestResult.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }
}
