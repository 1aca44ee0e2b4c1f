package com.baidu.oauth.sdk.handler;

import android.os.AsyncTask;

import com.baidu.oauth.sdk.utils.LogUtil;

import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches the server clock from the Date header so the hash is built from server time, not the
 * device clock.
 */
public class ServerTimeTask extends AsyncTask<String, Void, Long> {

    public TimeListener listener;

    public ServerTimeTask(TimeListener listener) {
        this.listener = listener;
    }

    @Override
    public Long doInBackground(String... urls) {
        return fetchTime(urls);
    }

    @Override
    public void onPostExecute(Long aLong) {
        deliver(aLong);
    }

    // Reads the server's Date header in seconds; 0 when the request fails
    public Long fetchTime(String... urls) {
        try {
            URL url = new URL(urls[0]);
            URLConnection conn = url.openConnection();
            // Bounds only the connect step at 3000 ms; the read has no timeout set here.
            conn.setConnectTimeout(3000);
            conn.connect();
            // URLConnection reports the date in milliseconds, so 1700000000123 becomes 1700000000
            // seconds. With no Date header this yields 0.
            return conn.getDate() / 1000;
        } catch (Exception e) {
            LogUtil.error(e);
        }
        // Any failure, including an empty url array, ends here and listeners receive 0.
        return 0L;
    }

    public void deliver(Long aLong) {
        // A null listener silently drops the result.
        if (listener != null) {
            listener.onTime(aLong);
        }
    }

    public interface TimeListener {

        void onTime(long time);

    }

}
