package com.baidu.oauth.sdk.handler;

import android.os.Looper;

import com.baidu.oauth.sdk.callback.QrLoginCallback;
import com.baidu.oauth.sdk.result.QrLoginStatusCheckResult;
import com.baidu.oauth.sdk.utils.LogUtil;
import com.baidu.oauth.sdk.utils.http.HttpResponseHandler;

import org.json.JSONObject;

/**
 * Handles one status poll. It either finishes the login or schedules the next poll through the
 * owner.
 */
public class QrLoginStatusPoller extends HttpResponseHandler {

    public final QrLoginStatusCheckResult result;
    public final QrLoginCallback callback;
    public final QrLoginManager owner;
    /**
     * Only the first request has this set, so onStart reaches the caller once, not on every repeat
     * poll.
     */
    public final boolean polling;
    public final String channelId;

    public QrLoginStatusPoller(
            QrLoginManager o,
            Looper looper,
            boolean polling,
            QrLoginCallback callback,
            QrLoginStatusCheckResult result,
            String channelId
    ) {
        super(looper);
        this.owner = o;
        this.polling = polling;
        this.callback = callback;
        this.result = result;
        this.channelId = channelId;
    }

    @Override
    public void onFailure(Throwable throwable, int statusCode, String error) {
        result.setResultCode(statusCode);
        callback.onFailure(result);
        callback.onFinish();
    }

    /**
     * Left empty on purpose. Repeat polls would otherwise call onFinish too early; terminal
     * branches call it themselves.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {
        if (polling) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(int statusCode, String data) {
        try {
            // Strip the wrapper around the JSON payload
            String dataStr = data.substring(3, data.length() - 2);
            JSONObject j = new JSONObject(dataStr);
            // A missing errno defaults to -1, which falls to the generic failure branch.
            int errno = j.optInt(
                    "errno",
                    -1
            );
            String errmsg = j.optString(
                    "errmsg"
            );
            result.setResultCode(errno);
            result.setResultMsg(errmsg);
            if (errno == 0) {
                // channel_v holds JSON as a string, so it is parsed a second time.
                JSONObject channelInfo = new JSONObject(
                        j.optString("channel_v")
                );
                int status = channelInfo.optInt(
                        "status"
                );
                // Status 0 means the login was confirmed; the code and the stored state are handed
                // back together.
                if (status == 0) {
                    String code = channelInfo.optString(
                            "code"
                    );
                    result.setCode(code);
                    result.setState(QrLoginManager.getState());
                    callback.onSuccess(result);
                    callback.onFinish();
                } else if (status == 1) { // scan done, keep polling
                    callback.onScanQrCodeDone(result);
                    // Polls again with the same channel. Polling is false so onStart does not fire
                    // twice.
                    owner.checkLoginStatus(channelId, false, callback);
                } else if (status == 2) {
                    // -208 marks status 2.
                    result.setResultCode(-208);
                    callback.onFailure(result);
                    callback.onFinish();
                } else {
                    // Any other status is treated like an unreadable reply.
                    result.setResultCode(-201);
                    callback.onFailure(result);
                    callback.onFinish();
                }
            } else if (errno == 1) {
                // errno 1 means no answer yet, so polling continues without notifying the caller.
                owner.checkLoginStatus(channelId, false, callback);
            } else {
                callback.onFailure(result);
                callback.onFinish();
            }
        } catch (Exception e) {
            // Catches parse errors and bad substrings, and ends the flow exactly once.
            result.setResultCode(-201);
            callback.onFailure(result);
            callback.onFinish();
            LogUtil.error(e);
        }
    }
}
