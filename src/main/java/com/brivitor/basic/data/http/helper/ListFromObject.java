package com.brivitor.basic.data.http.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The Gson type List<T> for an element class known only at run time.
 */
public class ListFromObject<T> implements ParameterizedType {

    private final Class<T> clazz;

    public ListFromObject(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Exactly one argument, because List has one type parameter.
        return new Type[]{clazz};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // List is a top-level type, so it has no owner.
        return null;
    }
}
