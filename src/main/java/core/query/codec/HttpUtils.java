package core.query.codec;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a form query to the gateway and returns the answer text ("" when there is none).
 */
public class HttpUtils {
    /**
     * The charset in the content type must match the GBK bytes the body is written in.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=" + CodecUtils.CHARSET);
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static String request(String url, String query) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(FORM, CodecUtils.toBytes(query)))
                .build();
        Response response = null;
        try {
            response = CLIENT.newCall(request).execute();
            // Any HTTP status comes back as text; only a failure to connect or read gives "". The
            // body is read in full before the close in finally.
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            return "";
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
