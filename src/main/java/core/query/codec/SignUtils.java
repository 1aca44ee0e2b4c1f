/*
 * Renders a string map either as sorted key=value pairs joined by & or as flat JSON text,
 * optionally passing each value through CodecUtils.encode. getSortedKeys does the filtering and
 * ordering shared by both builders.
 */
package core.query.codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 签名工具类
 */
public class SignUtils {

    public static String buildQueryString(Map<String, String> params, String toRemove, boolean encode, boolean keepEmpty) {
        StringBuilder query = new StringBuilder();
        List<String> sortedKeyNames = SignUtils.getSortedKeys(params, toRemove, keepEmpty);
        for (String item : sortedKeyNames) {
            query.append(item).append("=").append(encode ? CodecUtils.encode(params.get(item)) : params.get(item)).append(
                    "&");
        }
        // Cuts the final &; if no keys survive the filter, lastIndexOf gives -1 and substring
        // throws StringIndexOutOfBoundsException.
        query = new StringBuilder(query.substring(0, query.lastIndexOf("&")));

        return query.toString();
    }

    public static List<String> getSortedKeys(Map<String, String> params, String toRemove, boolean keepEmpty) {
        List<String> keyNames = new ArrayList<String>(params.keySet());
        List<String> invalidNames = new ArrayList<String>();
        if (toRemove != null && !toRemove.isEmpty()) {
            invalidNames.add(toRemove);
        }
        for (String item : keyNames) {
            // When keepEmpty is false, keys whose value is an empty string are dropped.
            if (!keepEmpty && params.get(item).isEmpty()) {
                invalidNames.add(item);
            }
        }
        keyNames.removeAll(invalidNames);

        // Natural String order compares UTF-16 code units, so uppercase keys sort before lowercase
        // ones and biz_content precedes charset.
        Collections.sort(keyNames);

        return keyNames;
    }

    public static String buildJsonString(Map<String, String> params, String toRemove, boolean encode, boolean keepEmpty) {
        StringBuilder str = new StringBuilder();
        str.append("{\"");
        List<String> sortedKeyNames = SignUtils.getSortedKeys(params, toRemove, keepEmpty);
        for (String item : sortedKeyNames) {
            str.append(item).append("\":\"").append(encode ? CodecUtils.encode(params.get(item)) : params.get(item)).append("\",\"");
        }
        // Each entry ends with quote, comma, quote. For a single key a=1 the text {"a":"1"," gets
        // } inserted before the last comma and is cut there, leaving {"a":"1"}.
        str.insert(str.lastIndexOf(",\""), "}");
        str = new StringBuilder(str.substring(0, str.lastIndexOf(",\"")));

        return str.toString();
    }

}
