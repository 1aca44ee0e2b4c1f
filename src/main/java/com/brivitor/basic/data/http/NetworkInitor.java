package com.brivitor.basic.data.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.global.HttpConfig;
import com.jalvinia.libnetwork.NetworkManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets up the network library for the app: one OkHttp client with the HttpConfig timeouts, the
 * client headers, and the common parameters added to every GET query and POST form; and the host
 * the relative request paths go to. The host in use is kept under "hostUrl", so it survives a
 * restart; it starts as AppBuildConfig.HOST_ADDRESS.
 */
public class NetworkInitor {

    /**
     * LinkedHashMap keeps insertion order, so the common parameters are appended in the same order
     * on every request. Each map is guarded by synchronizing on itself, because the interceptor
     * reads it on OkHttp threads while the setters may run on any thread.
     */
    private static final Map<String, String> GET_PARAMS = new LinkedHashMap<>();
    private static final Map<String, String> POST_PARAMS = new LinkedHashMap<>();

    /**
     * Called once by the Application after the build settings are in AppBuildConfig.
     */
    public static void init(Application application) {
        // Filled before the client is built so that the first request already carries them. Build
        // values that are null or empty are left out instead of being sent empty.
        putCommonParams(GET_PARAMS);
        putCommonParams(POST_PARAMS);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConfig.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new CommonInterceptor())
                .build();
        // get gives the build host when nothing is stored. The check below also turns an empty
        // stored host into the build host.
        String hostUrl = CCSPUtil.get(application, "hostUrl", AppBuildConfig.HOST_ADDRESS);
        if (TextUtils.isEmpty(hostUrl)) {
            hostUrl = AppBuildConfig.HOST_ADDRESS;
        }
        // Must be built before setBaseUrl, which goes through NetworkManager.getInstance() to set
        // the same tag again and store the host.
        new NetworkManager.Builder()
                .setContext(application)
                .setDebug(AppBuildConfig.DEBUG)
                .setTag(hostUrl)
                .setClient(client)
                .build();
        setBaseUrl(application, hostUrl);
    }

    /**
     * Sends the relative request paths to this host from now on, and remembers it.
     */
    public static void setBaseUrl(Context context, String baseUrl) {
        // Stored first so the next init starts with this host. An empty value stored here is
        // replaced by the build host at that init.
        CCSPUtil.put(context, "hostUrl", baseUrl);
        // The network library's tag is the host that requests without a host of their own use.
        NetworkManager.getInstance().setTag(baseUrl);
    }

    /**
     * Sets one parameter added to every POST form; an empty value removes it.
     */
    public static void setPostParamsInterceptor(String key, String value) {
        synchronized (POST_PARAMS) {
            putOrRemove(POST_PARAMS, key, value);
        }
    }

    /**
     * Sets one parameter added to every GET query; an empty value removes it.
     */
    public static void setGetParamsInterceptor(String key, String value) {
        synchronized (GET_PARAMS) {
            putOrRemove(GET_PARAMS, key, value);
        }
    }

    /**
     * TextUtils.isEmpty is true for null and "", so a parameter is never sent without a value.
     */
    private static void putOrRemove(Map<String, String> params, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    private static void putCommonParams(Map<String, String> params) {
        // Each map is filled under its own lock, the same one the setters and the interceptor use.
        synchronized (params) {
            putOrRemove(params, "client", HttpConfig.CLIENT);
            putOrRemove(params, "clientVersion", AppBuildConfig.VERSION_NAME);
            putOrRemove(params, "channel", AppBuildConfig.CHANNEL_ID);
            putOrRemove(params, "platform", HttpConfig.PLATFORM);
            putOrRemove(params, "cuid", HttpConfig.CUID);
            putOrRemove(params, "uuid", HttpConfig.UUID);
            putOrRemove(params, "patchId", HttpConfig.PATCH_ID);
            putOrRemove(params, "patchVersion", HttpConfig.PATCH_VERSION);
        }
    }

    /**
     * Adds the client headers, then the common parameters that the request does not carry yet.
     */
    static class CommonInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // header() replaces any value of the same name that the request set. For the
            // parameters below it is the other way round: the request's own value wins.
            Request.Builder builder = request.newBuilder()
                    .header("client", HttpConfig.CLIENT)
                    .header("clientId", HttpConfig.CLIENT_ID)
                    .header("version", HttpConfig.ACTICITY_VERSION)
                    .header("sysVersion", String.valueOf(HttpConfig.SYS_VERSION))
                    .header("model", String.valueOf(HttpConfig.MOEILE_MODEL));
            if ("GET".equals(request.method())) {
                HttpUrl.Builder url = request.url().newBuilder();
                synchronized (GET_PARAMS) {
                    for (Map.Entry<String, String> param : GET_PARAMS.entrySet()) {
                        // A key the request already has keeps the request's value. The common one
                        // is skipped, not added a second time.
                        if (request.url().queryParameter(param.getKey()) == null) {
                            url.addQueryParameter(param.getKey(), param.getValue());
                        }
                    }
                }
                builder.url(url.build());
            } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
                FormBody form = (FormBody) request.body();
                // FormBody cannot be changed, so the form is rebuilt: the request's own fields
                // first, in their order, then the common ones it lacks.
                FormBody.Builder body = new FormBody.Builder();
                // Used only to look up names. A field repeated in the form stays repeated in the
                // rebuilt body.
                Map<String, String> present = new LinkedHashMap<>();
                for (int i = 0; i < form.size(); i++) {
                    body.add(form.name(i), form.value(i));
                    present.put(form.name(i), form.value(i));
                }
                synchronized (POST_PARAMS) {
                    for (Map.Entry<String, String> param : POST_PARAMS.entrySet()) {
                        if (!present.containsKey(param.getKey())) {
                            body.add(param.getKey(), param.getValue());
                        }
                    }
                }
                builder.post(body.build());
            }
            return chain.proceed(builder.build());
        }
    }
}
