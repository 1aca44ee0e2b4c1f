package com.jalvinia.libnetwork.request;

import java.util.HashMap;
import java.util.Map;

/**
 * What every request carries: the path or full url, the tag (base url of the host it goes to) and
 * the form fields.
 */
public class BaseRequest {
    private String url;
    private String tag;
    /**
     * getParams returns this map itself, so changes made through it change the request.
     */
    private Map<String, String> params = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
