/*
 * Lets the CC framework convert call parameters to and from JSON, using one Gson instance held for
 * the converter's lifetime.
 */
package com.brivitor.basic.cc;

import com.billy.cc.core.component.IParamJsonConverter;
import com.google.gson.Gson;

public class ObjectParamConverter implements IParamJsonConverter {

    private Gson gson = new Gson();

    @Override
    public <T> T json2Object(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    @Override
    public String object2Json(Object obj) {
        return gson.toJson(obj);
    }
}
