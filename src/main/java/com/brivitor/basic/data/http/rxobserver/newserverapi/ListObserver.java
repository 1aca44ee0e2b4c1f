/*
 * Decodes a response whose success payload is a JSON array and delivers it as a List of resultType
 * objects. handleNewResponse reads code, msg, response and times; when code is missing it throws,
 * and AbstractObserver.onNext then tries handleOldResponse, which reads resultCode and resultInfo
 * instead. Both paths call onSuccessJson with the whole object before parseListResponse decodes
 * the array. Login-out codes go to onLoginOut and every other failure code goes to onErrorCode.
 */
package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.data.http.helper.JsonErrorReport;
import com.brivitor.basic.data.http.helper.ListFromObject;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public abstract class ListObserver<T> extends AbstractObserver<T> {

    public ListObserver(@Nullable String interfaceName, Class<T> type) {
        super(interfaceName, type);
    }

    public ListObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected void handleNewResponse(JSONObject jsonObject) throws Exception {
        // A missing code makes getInteger return null and the unboxing throw, which is how
        // old-format JSON reaches handleOldResponse.
        int code = jsonObject.getInteger("code");
        String responseMsg = jsonObject.getString("msg");
        JSONArray response = null;
        // When response cannot be read as an array and code is SUCCESS, msg (blank turned into "")
        // goes to onErrorCode and nothing else runs; with any other code the switch runs with
        // response still null.
        try {//抽洞,有的时候转化成jsonarray是直接报错
            response = jsonObject.getJSONArray("response");
        } catch (Exception e) {
            if (TextUtils.isEmpty(responseMsg)) {
                responseMsg = "";
            }
            if (code == SUCCESS) {
                onErrorCode(responseMsg);
                return;
            }
        }
        // A missing times field reads as 0.
        long times = jsonObject.getLongValue("times");
        if (response != null) {
            Rlog.d("json_analysis", "handleNewResponse:" + response);
        }
        // Any code other than the three below, including UP_CLIENT and IMAGE_CAPTCHA, goes to
        // onErrorCode with the server msg.
        switch (code) {
            case SUCCESS://code等于0表示成功
                // Runs before decoding, so it sees the raw object even when decoding later fails.
                onSuccessJson(jsonObject, true);
                parseListResponse(response, times);
                break;
            case ACCESS_TOKEN_OUT://code等于1100001表示帐号在其他地方登录
            case MAINTAIN://code等于1100006表示正在维护
                onLoginOut(responseMsg);
                break;
            default:
                onErrorCode(responseMsg);
                break;
        }
    }


    @Override
    protected void handleOldResponse(JSONObject jsonObject) throws Exception {
        // A missing resultCode throws here, and onNext turns that into onError and a JSON error
        // report.
        int resultCode = jsonObject.getInteger("resultCode");
        Rlog.d("json_analysis", "handleOldResponse");
        switch (resultCode) {
            case SUCCESS:
                onSuccessJson(jsonObject, false);
                JSONArray result = jsonObject.getJSONArray("resultInfo");
                // A missing resultInfo array makes this toString throw, which also ends in onError
                // through onNext.
                Rlog.d("json_analysis", "resultInfo:" + result.toString());
                // The old format has no times field, so 0 is passed on.
                parseListResponse(result, 0);
                break;
            case OLD_ACCESS_TOKEN_OUT:
            case OLD_MAINTAIN:
                onLoginOut(jsonObject.getString("resultInfo"));
                break;
            // OLD_UP_CLIENT and OLD_IMAGE_CAPTCHA land here too, with the resultInfo text as the
            // error message.
            default:
                onErrorCode(jsonObject.getString("resultInfo"));
                break;
        }
    }


    /**
     * With no resultType, both onSuccess overloads receive null. Otherwise Gson decodes the array,
     * and a null result or any exception, including one thrown by a success callback, goes to
     * onError and is reported with mHttpResult.
     */
    private void parseListResponse(JSONArray response, long times) {
        try {
            if (resultType == null) {
                onSuccess(null);
                onSuccess(null, times);
            } else {
                List<T> results = gson.fromJson(response.toString(),
                        new ListFromObject<T>(resultType));
                if (results != null) {
                    onSuccess(results);
                    onSuccess(results, times);
                } else {
                    Throwable throwable1 = new Throwable("json parse error");
                    onError(throwable1);
                    JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, throwable1);
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            onError(new Throwable(e));
            JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
        }
    }


    protected abstract void onSuccess(List<T> results);

    /**
     * Optional hook that runs right after onSuccess(List) with the times value, which is 0 for
     * old-format responses.
     */
    protected void onSuccess(List<T> results, long times) {

    }

    /**
     * 成功api解析
     *
     * @param isNewResponse true为新的解析
     */
    protected void onSuccessJson(JSONObject s, boolean isNewResponse) {

    }

}
