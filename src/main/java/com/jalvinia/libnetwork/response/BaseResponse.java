package com.jalvinia.libnetwork.response;

import java.util.Map;

/**
 * The outcome of one request: the parsed data, or the error that stopped it, with what was sent.
 */
public class BaseResponse<T> {
    /**
     * Every field starts null and holds whatever its setter was last given. The maps are stored by
     * reference, so later changes by the caller show here.
     */
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String requestBody;
    private Throwable error;
    private String body;
    private T data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * The transport or parse error; null when the server answered and the answer was read.
     */
    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    /**
     * The response text as received.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Headers, the request body and the parsed data are left out of this text. The body is
        // included as it stands.
        return "url=" + url + ", params=" + params + ", error=" + error + ", body=" + body;
    }
}
