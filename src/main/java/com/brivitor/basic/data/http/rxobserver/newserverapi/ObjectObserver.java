package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.CheckLoginUpdateInfoBean;
import com.brivitor.basic.bean.MaintainBean;
import com.brivitor.basic.data.http.helper.JsonErrorReport;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;

/**
 * Parses the reply payload ("response" in the new format, "resultInfo" in the old one) into one
 * object of resultType and routes each server code to its own callback. Codes without a callback
 * of their own go to onErrorCode(code, msg), which by default passes the message to
 * onErrorCode(msg); network failures go to onErrorCode(msg) directly.
 */
public abstract class ObjectObserver<T> extends AbstractObserver<T> {

    public ObjectObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    public ObjectObserver(@Nullable String interfaceName, Class<T> type) {
        super(interfaceName, type);
    }

    @Override
    protected void handleNewResponse(JSONObject jsonObject) throws Exception {
        // A reply without "code" throws NullPointerException when it is unboxed. msg may be null
        // and is passed on as it is.
        int code = jsonObject.getInteger("code");
        String msg = jsonObject.getString("msg");
        switch (code) {
            case SUCCESS:
                // Runs before the payload is parsed, so it is called even when parsing then fails
                // and onSuccess never comes.
                onSuccessJson(jsonObject, true);
                parseObjectResponse(jsonObject.get("response"));
                break;
            case ACCESS_TOKEN_OUT:
                onLoginOut(msg);
                break;
            case MAINTAIN:
                // The maintenance notice comes with the reply; it is handed over as a MaintainBean.
                onFunction(parseAs(jsonObject.get("response"), MaintainBean.class));
                break;
            case UP_CLIENT:
                // The client must be updated before logging in; the update info is handed over.
                onFunction(parseAs(jsonObject.get("response"), CheckLoginUpdateInfoBean.class));
                break;
            case IMAGE_CAPTCHA:
                onImageCapatch(msg);
                break;
            case LOGIN_USERNAME_ERROR:
                onLoginUserNameError(msg);
                break;
            case LOGIN_OVERTIME_RESET_PASSWORD:
                onLoginOverTimeResetPassword(msg);
                break;
            case USER_IMAGE_IDENT_ERROR:
                onUserImageIdentError(msg);
                break;
            // All four verify-code states share one callback and pass only the message.
            case START_VERFITY_CODE_IDENT:
            case VERFITY_CODE_IDENT_ERROR:
            case VERFITY_CODE_IDENT_FAIL:
            case VERFITY_CODE_IDENT_TIME_OUT:
                onVerifyCodeIdentError(msg);
                break;
            case AD_VIDEO_RECEIVE_ABNORMAL_ACCOUNT:
                onAdVideoReceiveAbnormalAccount(msg);
                break;
            case AD_VIDEO_RECEIVE_INTERVAL_TIME:
                onAdVideoReceiveIntervalTime(jsonObject);
                break;
            // Only the code selects this callback. The message is dropped.
            case PURCHASE_ERROR_PRICE_MISMATCH:
                onPurchasePriceError();
                break;
            // Every code not listed above lands here, including codes this client does not know.
            default:
                onErrorCode(code, msg);
                break;
        }
    }

    @Override
    protected void handleOldResponse(JSONObject jsonObject) throws Exception {
        int resultCode = jsonObject.getInteger("resultCode");
        switch (resultCode) {
            case SUCCESS:
                onSuccessJson(jsonObject, false);
                parseObjectResponse(jsonObject.get("resultInfo"));
                break;
            case OLD_ACCESS_TOKEN_OUT:
            // In the old format maintenance logs the user out, while in the new format it hands a
            // MaintainBean to onFunction.
            case OLD_MAINTAIN:
                onLoginOut(jsonObject.getString("resultInfo"));
                break;
            case OLD_IMAGE_CAPTCHA:
                onImageCapatch(jsonObject.getString("resultInfo"));
                break;
            default:
                // The old format puts the error text in resultInfo, the same field that holds the
                // payload on success.
                onErrorCode(resultCode, jsonObject.getString("resultInfo"));
                break;
        }
    }

    /**
     * A parse failure goes to onError and to the json log, and onSuccess is skipped. A missing
     * payload is not a failure: onSuccess receives null.
     */
    private void parseObjectResponse(Object response) {
        T result;
        try {
            result = parseAs(response, resultType);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            // Wrapped so the original exception stays as the cause.
            onError(new Throwable(e));
            JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
            return;
        }
        onSuccess(result);
    }

    /**
     * The payload as it is without a type (null without a payload); JSONObject and String types
     * get the payload as it is, any other type is filled by Gson.
     */
    @SuppressWarnings("unchecked")
    private <R> R parseAs(Object payload, Class<R> type) {
        // Casts to R are unchecked. A payload that does not fit R surfaces as a ClassCastException
        // where the caller uses the value.
        if (type == null || payload == null) {
            return (R) payload;
        }
        // A JSONObject type with a String payload does not return here. It goes through Gson
        // below.
        if (type == JSONObject.class && payload instanceof JSONObject) {
            return (R) payload;
        }
        if (type == String.class) {
            // A payload that is not a String is written back to JSON text, e.g. the object {"a":1}
            // gives the string "{\"a\":1}".
            return (R) (payload instanceof String ? payload : JSON.toJSONString(payload));
        }
        // Gson always gets JSON text. A String payload is taken as already being JSON; anything
        // else is written out by fastjson first.
        String json = payload instanceof String ? (String) payload : JSON.toJSONString(payload);
        return gson.fromJson(json, type);
    }

    protected abstract void onSuccess(T data);

    /**
     * Called on success with the whole reply before the payload is parsed.
     */
    protected void onSuccessJson(JSONObject jsonObject, boolean isNewResponse) {
    }

    /**
     * A reply that asks the app to do something else first: a MaintainBean while the service is
     * under maintenance, a CheckLoginUpdateInfoBean when the client must be updated.
     */
    protected void onFunction(Object function) {
    }

    /**
     * Both formats send captcha replies here, the old one with its text from resultInfo.
     */
    protected void onImageCapatch(String msg) {
    }

    protected void onLoginUserNameError(String msg) {
    }

    protected void onLoginOverTimeResetPassword(String msg) {
    }

    protected void onUserImageIdentError(String msg) {
    }

    protected void onVerifyCodeIdentError(String msg) {
    }

    protected void onAdVideoReceiveAbnormalAccount(String msg) {
    }

    protected void onAdVideoReceiveIntervalTime(JSONObject jsonObject) {
    }

    protected void onPurchasePriceError() {
    }

    /**
     * Server error code with its message; passes the message on to onErrorCode(msg) unless
     * overridden.
     */
    protected void onErrorCode(int code, String msg) {
        // Subclasses that need the code override this method. Otherwise only the message goes on.
        onErrorCode(msg);
    }

    @Override
    protected void onErrorCode(String msg) {
    }
}
