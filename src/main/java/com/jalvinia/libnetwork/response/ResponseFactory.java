package com.jalvinia.libnetwork.response;

import com.google.gson.Gson;
import com.jalvinia.libnetwork.model.HttpResult;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds the result of a request from what was sent and what came back. For a String type the
 * data is the response text; any other type is parsed from it as JSON.
 */
public class ResponseFactory {

    @SuppressWarnings("unchecked")
    public static <T> HttpResult<T> create(String url, Map<String, String> params, Map<String, String> headers,
                                           String requestBody, Throwable error, String response, Type type) {
        HttpResult<T> result = new HttpResult<>();
        result.setUrl(url);
        result.setParams(params);
        result.setHeaders(headers);
        result.setRequestBody(requestBody);
        result.setBody(response);
        result.setError(error);
        // A null type is treated like String. The data is the raw text, and it is set even when an
        // error is present.
        if (type == null || type == String.class) {
            result.setData((T) response);
        } else if (error == null) {
            try {
                result.setData((T) new Gson().fromJson(response, type));
            } catch (Exception e) {
                // A parse failure becomes the result's error. The data stays null and the body is
                // still kept.
                result.setError(e);
            }
        }
        return result;
    }
}
