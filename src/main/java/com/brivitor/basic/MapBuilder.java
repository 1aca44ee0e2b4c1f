/*
 * Fluent builder for a String-to-Object map that silently skips null or empty keys.
 */
package com.brivitor.basic;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private Map<String, Object> params;

    public MapBuilder() {
        params = new HashMap<>(0);
    }

    public MapBuilder param(String key, Object val) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        // Null values are kept, and a repeated key overwrites the earlier value.
        params.put(key, val);
        return this;
    }

    public Map<String, Object> build() {
        // Returns the same live map, so later param calls still change what callers hold.
        return params;
    }
}
