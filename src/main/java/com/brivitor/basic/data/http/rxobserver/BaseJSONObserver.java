package com.brivitor.basic.data.http.rxobserver;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.data.http.rxobserver.newserverapi.AbstractObserver;

/**
 * Hands the whole reply JSON to the caller: a success code (new "code" or old "resultCode" 0) goes
 * to onSuccess, the logged-out / maintenance codes to onLoginOut, any other code to onErrorCode
 * with the reply, and a request that got no readable reply to onFail with the short error text.
 */
public abstract class BaseJSONObserver extends AbstractObserver<JSONObject> {

    public BaseJSONObserver() {
        super(null);
    }

    public BaseJSONObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected void handleNewResponse(JSONObject jsonObject) throws Exception {
        // getInteger gives an Integer. A reply without "code" unboxes null and throws
        // NullPointerException out of this method.
        int code = jsonObject.getInteger("code");
        switch (code) {
            // Both formats use the same SUCCESS constant. The logged-out and maintenance codes
            // differ between them.
            case SUCCESS:
                onSuccess(jsonObject);
                break;
            // Both codes end the session the same way, with the reply's message.
            case ACCESS_TOKEN_OUT:
            case MAINTAIN:
                onLoginOut(jsonObject.getString("msg"));
                break;
            default:
                onErrorCode(jsonObject);
                break;
        }
    }

    @Override
    protected void handleOldResponse(JSONObject jsonObject) throws Exception {
        // The same unboxing applies here: a reply without "resultCode" throws.
        int resultCode = jsonObject.getInteger("resultCode");
        switch (resultCode) {
            case SUCCESS:
                onSuccess(jsonObject);
                break;
            case OLD_ACCESS_TOKEN_OUT:
            case OLD_MAINTAIN:
                onLoginOut(jsonObject.getString("resultInfo"));
                break;
            default:
                onErrorCode(jsonObject);
                break;
        }
    }

    /**
     * Network failures and unreadable replies arrive here as their short text.
     */
    @Override
    protected void onErrorCode(String exc) {
        // errorBean carries only the text. There is no reply to hand over.
        onFail(new ErrorBean(exc));
    }

    protected abstract void onSuccess(JSONObject jsonObject);

    protected abstract void onFail(ErrorBean errorBean);

    protected abstract void onErrorCode(JSONObject jsonObject);
}
