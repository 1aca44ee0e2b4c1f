// Working replacement for the CC router's JSON converter interface (com.billy.cc.core.component.IParamJsonConverter);
// in-process calls pass objects directly, so the router itself does not convert.
package com.billy.cc.core.component;

public interface IParamJsonConverter {

    <T> T json2Object(String json, Class<T> clazz);

    String object2Json(Object obj);
}
