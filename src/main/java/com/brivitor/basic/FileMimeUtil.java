package com.brivitor.basic;

import com.brivitor.basic.global.Constants;

public class FileMimeUtil {
    /**
     * 根据文件名，获取它的MIME类型
     *
     * @param fileName 需要分析的文件名
     * @return 返回文件名文件的MIME类型，找不到时返回通配类型
     */
    public static String getMIMEType(String fileName) {
        String type = "*/*";
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        /* 获取文件的后缀名 */
        String end = fileName.substring(dotIndex, fileName.length()).toLowerCase();
        if ("".equals(end))
            return type;
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        for (String[] mimeMap : Constants.MIME_MAP_TABLE) {
            // The loop does not stop at a match, so if an extension appears twice in the table,
            // the later entry wins.
            if (end.equals(mimeMap[0])) {
                type = mimeMap[1];
            }
        }
        return type;
    }
}
