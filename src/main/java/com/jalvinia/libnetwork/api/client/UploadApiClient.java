package com.jalvinia.libnetwork.api.client;

import android.text.TextUtils;

import com.jalvinia.libnetwork.api.ApiService;
import com.jalvinia.libnetwork.okhttp.OkHttpHelper;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.body.ProgressResponseBody;
import com.jalvinia.libnetwork.okhttp.download.listener.ProgressReporter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Makes the Retrofit services the requests go through. The tag is the base url of a host; the
 * one given to setTag is used when a request names none.
 */
public class UploadApiClient {
    /**
     * Base url used for requests that only carry full urls (downloads) when no host is set.
     */
    private static final String FALLBACK_BASE_URL = "http://localhost/";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UploadApiClient instance;

    /**
     * The default host, used whenever a request names none.
     */
    private String tag;

    private UploadApiClient() {
    }

    public static UploadApiClient getInstance() {
        if (instance == null) {
            synchronized (UploadApiClient.class) {
                if (instance == null) {
                    instance = new UploadApiClient();
                }
            }
        }
        return instance;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A service on the given host (or the default one) through the given client (or the shared
     * one).
     */
    public ApiService forRequest(String tag, OkHttpClient client) {
        // An empty or null tag falls back to the default host; a null client falls back to the
        // shared one.
        return create(TextUtils.isEmpty(tag) ? this.tag : tag,
                client == null ? OkHttpHelper.getClient() : client);
    }

    public ApiService createPost(String tag) {
        return forRequest(tag, null);
    }

    /**
     * A service whose responses report their progress into the task as they are read.
     */
    public ApiService createDownloadService(final DownloadInfo task) {
        // newBuilder shares the shared client's pool and limits, but adds the interceptor only to
        // this one. As a network interceptor it wraps the body as it arrives, so progress counts
        // bytes as they are read.
        OkHttpClient client = OkHttpHelper.getClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), new ProgressReporter(task)))
                                .build();
                    }
                })
                .build();
        // Always the default host. Downloads carry full urls, so the host only has to be a valid
        // base url.
        return create(tag, client);
    }

    private ApiService create(String baseUrl, OkHttpClient client) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = FALLBACK_BASE_URL;
        } else if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Reads String responses as the body text.
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory. ResponseBody results are handled
            // by Retrofit's built-in converter.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body and closes it. The charset comes from
                    // Content-Type and defaults to UTF-8.
                    return value.string();
                }
            };
        }
    }
}
