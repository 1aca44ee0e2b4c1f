package com.brivitor.basic.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson for the app's JSON parsing.
 */
public class GsonFactory {

    /**
     * serializeNulls writes null fields as explicit nulls instead of leaving them out.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static Gson getGson() {
        return GSON;
    }
}
