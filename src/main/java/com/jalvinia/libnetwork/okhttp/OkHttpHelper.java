package com.jalvinia.libnetwork.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Keeps the one OkHttp client shared by all requests; without one set, a default client with 15 s
 * limits is made on first use.
 */
public class OkHttpHelper {
    /**
     * Volatile for the lazy init below. setClient affects only services created afterwards;
     * services already built keep their old client.
     */
    private static volatile OkHttpClient client;

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Double-checked, so concurrent first calls still build only one default client.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpHelper.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
