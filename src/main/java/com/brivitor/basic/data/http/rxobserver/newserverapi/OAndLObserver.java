/*
 * Decodes a response whose success payload may be either a JSON object or a JSON array, in both
 * the new and the old server format. Each handler first reads the payload field as an object and,
 * on JSONException, reads it again as an array. parseObjectResponse and parseListResponse then
 * decode it with Gson into T for the new format or O for the old, and call the matching onSuccess
 * or onOldSuccess hook. Non-success codes go to onLoginOut or onErrorCode, and decoding failures
 * go to onError with a JSON error report.
 */
package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.data.http.helper.JsonErrorReport;
import com.brivitor.basic.data.http.helper.ListFromObject;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

/**
 * 同时支持object和List的解析
 */
public abstract class OAndLObserver<T, O> extends MixObserver<T, O> {

    public OAndLObserver(@Nullable String interfaceName, Class<T> type, Class<O> oldType) {
        super(interfaceName, type, oldType);
    }

    /**
     * With no result classes, each success reaches its hook as null.
     */
    public OAndLObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected void handleNewResponse(JSONObject jsonObject) throws Exception {
        // A missing code makes the unboxing throw, which sends the JSON to handleOldResponse via
        // MixObserver.onNext.
        int code = jsonObject.getInteger("code");
        String responseMsg = jsonObject.getString("msg");
        switch (code) {
            case SUCCESS://code等于0表示成功
                // Called with the whole object before the payload is decoded.
                onSuccessJson(jsonObject, true);
                // parseObjectResponse catches its own exceptions, so only a JSONException from
                // getJSONObject reaches the array branch; any other exception leaves this method
                // and starts the old-format attempt.
                try {
                    //成功返回一个object
                    JSONObject response = jsonObject.getJSONObject("response");
                    // A missing response field arrives here as null; with resultType set, decoding
                    // then throws and ends in onError.
                    parseObjectResponse(response, true);
                } catch (JSONException e1) {
                    //成功返回一个List
                    JSONArray response = jsonObject.getJSONArray("response");
                    parseListResponse(response, true);
                }
                break;
            case ACCESS_TOKEN_OUT://code等于1100001表示帐号在其他地方登录
            case MAINTAIN://code等于1100006表示正在维护
                onLoginOut(responseMsg);
                break;
            // Every other code, such as UP_CLIENT or IMAGE_CAPTCHA, is passed to onErrorCode with
            // msg.
            default:
                onErrorCode(responseMsg);
        }
    }

    @Override
    protected void handleOldResponse(JSONObject jsonObject) throws Exception {
        // A missing resultCode throws here, and onNext reports it through onError.
        int resultCode = jsonObject.getInteger("resultCode");
        Rlog.d("getNoticeList", "resultCode:" + resultCode);
        switch (resultCode) {
            case SUCCESS:
                onSuccessJson(jsonObject, false);
                // Same object-first, array-second order as the new format, but reading resultInfo
                // and decoding into O.
                try {
                    //成功返回一个object
                    JSONObject response = jsonObject.getJSONObject("resultInfo");
                    parseObjectResponse(response, false);
                } catch (JSONException e1) {
                    //成功返回一个List
                    JSONArray response = jsonObject.getJSONArray("resultInfo");
                    parseListResponse(response, false);
                }
                break;
            case OLD_ACCESS_TOKEN_OUT:
            case OLD_MAINTAIN:
                // The old format carries the logout or maintenance text in resultInfo.
                onLoginOut(jsonObject.getString("resultInfo"));
                break;
            // OLD_UP_CLIENT (-7777 in MixObserver) and OLD_IMAGE_CAPTCHA also land here, with
            // resultInfo as the error text.
            default:
                onErrorCode(jsonObject.getString("resultInfo"));
        }
    }

    /**
     * isNewResponse picks the class and hook pair: resultType with onSuccess(List), or
     * oldResultType with onOldSuccess(List). A null class delivers a null list. A null Gson
     * result, or any exception including one thrown by the hook, goes to onError and is reported
     * with mHttpResult.
     */
    private void parseListResponse(JSONArray response, boolean isNewResponse) {
        if (isNewResponse) {
            try {
                if (resultType == null) {
                    // The cast selects the List overload; a bare null would match both onSuccess
                    // overloads and would not compile.
                    onSuccess((List<T>) null);
                } else {
                    List<T> results = gson.fromJson(response.toString(),
                            new ListFromObject<T>(resultType));
                    if (results != null) {
                        onSuccess(results);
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
        } else {
            try {
                if (oldResultType == null) {
                    // The cast selects onOldSuccess(List) over onOldSuccess(O).
                    onOldSuccess((List<O>) null);
                } else {
                    List<O> results = gson.fromJson(response.toString(),
                            new ListFromObject<O>(oldResultType));
                    if (results != null) {
                        onOldSuccess(results);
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

    }

    /**
     * Protected, so subclasses may override object decoding. It mirrors parseListResponse but
     * decodes a single object, and it also logs exceptions under two debug tags before calling
     * onError.
     */
    protected void parseObjectResponse(JSONObject response, boolean isNewResponse) {
        if (isNewResponse) {
            try {
                if (resultType == null) {
                    // The cast selects onSuccess(T) rather than the List overload.
                    onSuccess((T) null);
                } else {
                    // A null response makes toString throw, and the catch turns that into onError
                    // and a report.
                    T result = gson.fromJson(response.toString(), resultType);
                    if (result != null) {
                        onSuccess(result);
                    } else {
                        Throwable throwable1 = new Throwable("json parse error");
                        onError(throwable1);
                        JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, throwable1);
                    }
                }
            } catch (Exception e) {
                Rlog.d("getNoticeList", mInterfaceName + "   Exception:" + e.toString());
                Rlog.d("okhttp", mInterfaceName + "   Exception:" + e.toString());
                SystemPrintUtil.out(e.getMessage());
                onError(new Throwable(e));
                JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
            }
        } else {
            try {
                if (oldResultType == null) {
                    // The cast selects onOldSuccess(O) rather than the List overload.
                    onOldSuccess((O) null);
                } else {
                    O result = gson.fromJson(response.toString(), oldResultType);
                    if (result != null) {
                        onOldSuccess(result);
                    } else {
                        Throwable throwable1 = new Throwable("json parse error");
                        onError(throwable1);
                        JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, throwable1);
                    }
                }
            } catch (Exception e) {
                Rlog.d("getNoticeList", mInterfaceName + "   Exception:" + e.toString());
                Rlog.d("okhttp", mInterfaceName + "   Exception:" + e.toString());
                SystemPrintUtil.out(e.getMessage());
                onError(new Throwable(e));
                JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
            }
        }
    }

    /**
     * 成功回调(object)
     */
    protected void onSuccess(T result) {

    }

    /**
     * 成功回调
     */
    protected void onSuccess(List<T> results) {

    }

    /**
     * 旧成功回调（object）
     */
    protected void onOldSuccess(O results) {

    }

    /**
     * 旧成功回调（list）
     */
    protected void onOldSuccess(List<O> results) {

    }

    /**
     * 成功api解析
     *
     * @param isNewResponse true为新的解析
     */
    protected void onSuccessJson(JSONObject s, boolean isNewResponse) {

    }

}
