package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.listener.SsoHashListener;
import com.baidu.oauth.sdk.model.SsoHashResult;

/**
 * Turns the fetched server time into an sso hash. It always reports success, even when the time
 * came back as 0.
 */
public class TimeSsoCallback implements ServerTimeTask.TimeListener {

    public final SsoHashListener listener;
    public final QrLoginManager owner;

    public TimeSsoCallback(QrLoginManager o, SsoHashListener listener) {
        this.owner = o;
        this.listener = listener;
    }

    @Override
    public void onTime(long time) {
        SsoHashResult result = new SsoHashResult();
        // A failed time fetch still reaches here as 0, so the hash is built from time 0.
        result.ssoHash = new SsoHashGenerator().generate(time);
        result.setResultCode(0);
        listener.onSuccess(result);
    }
}
