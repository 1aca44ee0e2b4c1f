package com.brivitor.libcommon.commonutil.jsonutil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads fields out of JSON object text; any missing field or text that is not a JSON object
 * gives the caller's default.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    private static JSONObject parse(String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            // fastjson throws for malformed text or text that is not an object; both give the
            // default.
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isEmpty(String text) {
        // Blank text and the exact word "null" (lower case, untrimmed) count as empty.
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /** The field's value as text (objects and arrays as their JSON text). */
    public static String getString(String json, String key, String defaultValue) {
        JSONObject object = parse(json);
        if (object == null) {
            return defaultValue;
        }
        String value = object.getString(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The items of the array field as texts (object items as their JSON text).
     */
    public static List<String> getStringList(String json, String key, List<String> defaultValue) {
        JSONObject object = parse(json);
        if (object == null) {
            return defaultValue;
        }
        JSONArray array;
        try {
            // A field that cannot be read as an array gives the default instead of an exception.
            array = object.getJSONArray(key);
        } catch (RuntimeException e) {
            return defaultValue;
        }
        if (array == null) {
            return defaultValue;
        }
        // An empty array gives an empty list, not the default; a JSON null item becomes a null
        // entry.
        List<String> list = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
