/*
 * Pairs of Room type converters that store a List<String> as one JSON array text column using
 * fastjson and parse it back when reading. For example, the list a, b is written as ["a","b"] and
 * read back as a two-element list.
 */
package com.brivitor.basic.data.db.room.converter;

import android.arch.persistence.room.TypeConverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * @desc: 解析Dao 层传递的List<String>
 */
public class StringListConverter {

    @TypeConverter
    public static List<String> fromString(String value) {
        return JSONArray.parseArray(value, String.class);
    }

    @TypeConverter
    public static String fromStringList(List<String> list) {
        return JSON.toJSONString(list);
    }

}
