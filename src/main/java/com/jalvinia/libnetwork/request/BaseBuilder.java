package com.jalvinia.libnetwork.request;

import android.text.TextUtils;

import com.jalvinia.libnetwork.model.HttpResult;
import com.jalvinia.libnetwork.response.ResponseFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Common part of the request builders: the host (tag), the path, the headers, the form fields
 * (params) and the query fields (urlParams). A null value is sent as an empty string.
 */
@SuppressWarnings("unchecked")
public class BaseBuilder<T extends BaseBuilder<T>> {
    /**
     * Base url of the host; null means the default host given to NetworkManager.setTag.
     */
    protected String tag;
    /**
     * Either a path appended to the host or a full url.
     */
    protected String url;
    /**
     * A repeated key keeps only its last value; the same holds for params and urlParams.
     */
    protected Map<String, String> headers = new HashMap<>();
    protected Map<String, String> params = new HashMap<>();
    protected Map<String, String> urlParams = new HashMap<>();
    /**
     * Set by toResult when the call fails and passed to the result.
     */
    protected Throwable exception;
    protected boolean mainThread = true;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * Sends this one request to another host instead of the default one.
     */
    public T baseUrl(String baseUrl) {
        this.tag = baseUrl;
        return (T) this;
    }

    public T addHeader(String key, String value) {
        put(headers, key, value);
        return (T) this;
    }

    public T addParam(String key, String value) {
        put(params, key, value);
        return (T) this;
    }

    public T addParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(this.params, entry.getKey(), entry.getValue());
            }
        }
        return (T) this;
    }

    public T addUrlParam(String key, String value) {
        put(urlParams, key, value);
        return (T) this;
    }

    public T addUrlParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(urlParams, entry.getKey(), entry.getValue());
            }
        }
        return (T) this;
    }

    /**
     * Null or empty keys are dropped and null values become "".
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        map.put(key, value == null ? "" : value);
    }

    /**
     * Turns the body text of a call into a result; a failed call gives a result holding the error.
     */
    protected <R> Observable<HttpResult<R>> toResult(Observable<String> call, final String body, final Type type) {
        // onErrorReturn comes before map, so a failure still reaches ResponseFactory, with its
        // toString as the text and the throwable in exception. The stream itself never errors.
        return call.onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                exception = throwable;
                return throwable.toString();
            }
        }).map(new Function<String, HttpResult<R>>() {
            @Override
            public HttpResult<R> apply(String s) throws Exception {
                return ResponseFactory.create(tag + url, params, headers, body, exception, s, type);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
