/*
 * Receives a string-bodied network response, parses its data as a fastjson object, and asks
 * subclasses to read it first in the new code/msg/response format. If that throws, it falls back
 * to the old format. onNext stores the raw response in mHttpResult before parsing so that later
 * failures can be reported with it. Transport errors and failures of both handlers go through
 * onError, which turns the exception into a short coded text, writes a log line and passes the
 * text to onErrorCode.
 */
package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalvinia.libnetwork.response.BaseResponse;
import com.brivitor.basic.data.http.helper.JsonErrorReport;
import com.brivitor.basic.global.CrashHandler;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.UnknownFormatFlagsException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import retrofit2.HttpException;

/**
 * T is the class that subclasses decode the payload into, while the stream element stays
 * BaseResponse<String>.
 */
public abstract class AbstractObserver<T> extends DisposableObserver<BaseResponse<String>> {

    public static final int AD_VIDEO_RECEIVE_ABNORMAL_ACCOUNT = 1103027;
    //授权账号无法获取口令
    public static final int AD_VIDEO_RECEIVE_INTERVAL_TIME = 1103018;//获取口令调用太繁忙
    public static final int PURCHASE_ERROR_PRICE_MISMATCH = 1104067;//金额不匹配
    /**
     * START_VERFITY_CODE_IDENT and USER_NEDD_VERFUTY_CODE_TOAST hold the same value, so one switch
     * cannot use both as case labels.
     */
    public static final int START_VERFITY_CODE_IDENT = 1102057;
    public static final int USER_NEDD_VERFUTY_CODE_TOAST = 1102057;
    public static final int VERFITY_CODE_IDENT_ERROR = 1102056;
    public static final int VERFITY_CODE_IDENT_FAIL = 1102055;
    public static final int VERFITY_CODE_IDENT_TIME_OUT = 1102054;
    /**
     * These fields are not static, but their constant initializers make them constant variables,
     * so subclasses can use them as switch case labels, as ListObserver does with SUCCESS,
     * ACCESS_TOKEN_OUT and MAINTAIN.
     */
    public final int ACCESS_TOKEN_OUT = 1100001;
    public final int MAINTAIN = 1100006;
    public final int UP_CLIENT = 1142004;
    public final int IMAGE_CAPTCHA = 1102005;
    public final int LOGIN_USERNAME_ERROR = 1101049;
    public final int LOGIN_OVERTIME_RESET_PASSWORD = 1101069;//忘记密码有效期已过

    public final int USER_IMAGE_IDENT_ERROR = 1102007;//手机短信验证码时用户账号验证失败
    /**
     * Old-format resultCode values; in ListObserver, OLD_ACCESS_TOKEN_OUT and OLD_MAINTAIN lead to
     * onLoginOut and the others fall to onErrorCode.
     */
    public final int OLD_UP_CLIENT = 3;
    public final int OLD_MAINTAIN = -8888;
    public final int OLD_ACCESS_TOKEN_OUT = -9999;
    public final int OLD_IMAGE_CAPTCHA = 2;//图形验证码
    /**
     * Stays null when the one-argument constructor is used, and ListObserver then reports success
     * with a null list.
     */
    public Class<T> resultType;
    public final int SUCCESS = 0;
    public Gson gson = new Gson();
    /**
     * Kept so that parse failures found later in a subclass can be reported together with the raw
     * response.
     */
    public BaseResponse<String> mHttpResult;
    public String mInterfaceName;

    public AbstractObserver(@Nullable String interfaceName) {
        this.mInterfaceName = interfaceName;
    }

    public AbstractObserver(@Nullable String interfaceName, Class<T> type) {
        this.resultType = type;
        this.mInterfaceName = interfaceName;
        Rlog.d("json_analysis", "mInterfaceName:" + mInterfaceName);

    }

    @Override
    public void onNext(BaseResponse<String> stringHttpResult) {
        // Stored before the error check, so it is set even for responses that end in onError.
        mHttpResult = stringHttpResult;
        if (stringHttpResult.getError() != null) {
            onError(stringHttpResult.getError());
            return;
        }

        // Declared outside the try so the old handler can reuse the parsed object; if parseObject
        // itself threw, the old handler receives null.
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(stringHttpResult.getData());
            //尝试使用新的解析方式
            handleNewResponse(jsonObject);
        } catch (Exception e) {
            // Any exception from parsing or from handleNewResponse leads here, including one
            // thrown by a subclass callback it runs, so a failing callback also triggers an
            // old-format attempt.
            try {
                //尝试使用旧的解析方式
                handleOldResponse(jsonObject);
            } catch (Exception e1) {
                // Only the old handler's exception reaches onError and the report; the new
                // handler's exception is only printed.
                onError(e1);
                SystemPrintUtil.out(e.getMessage());
                JsonErrorReport.reportJsonError(mInterfaceName, stringHttpResult, e1);
            }
        }
    }

    /**
     * Must throw when the JSON is not in the new format so that onNext falls back; returning
     * normally ends processing of the response.
     */
    protected abstract void handleNewResponse(JSONObject jsonObject) throws Exception;

    /**
     * Receives the same, possibly null, object; any exception it throws ends in onError and a JSON
     * error report.
     */
    protected abstract void handleOldResponse(JSONObject jsonObject) throws Exception;


    @Override
    @CallSuper
    public void onError(Throwable e) {
        // A null throwable is dropped without calling onErrorCode or writing a log line.
        if (e == null) {
            return;
        }
        // Fallback text for any type not matched below, carrying the exception's full toString.
        String exc = "链接异常:" + e.toString();
        // Subtypes are tested before their supertypes: ConnectException before SocketException,
        // the specific SSL types before SSLException, and all of them before IOException. For
        // example, a ConnectException yields "连接失败:1002" and a plain SocketException yields
        // "连接失败:1013"; moving the broader checks up would fold the specific codes into them.
        if (e instanceof SocketTimeoutException) {
            exc = "连接超时:1001";
        } else if (e instanceof ConnectException) {
            exc = "连接失败:1002";
        } else if (e instanceof PortUnreachableException) {
            exc = "连接失败:1003";
        } else if (e instanceof BindException) {
            exc = "连接失败:1004";
        } else if (e instanceof NoRouteToHostException) {
            exc = "连接失败:1005";
        } else if (e instanceof SSLProtocolException) {
            exc = "连接失败:1006";
        } else if (e instanceof SSLHandshakeException) {
            exc = "连接失败:1007";
        } else if (e instanceof SSLPeerUnverifiedException) {
            exc = "连接失败:1009";
        } else if (e instanceof UnknownHostException) {
            exc = "连接失败:1010";
        } else if (e instanceof UnknownServiceException) {
            exc = "连接失败:1011";
        } else if (e instanceof UnknownFormatFlagsException) {
            exc = "连接失败:1012";
        } else if (e instanceof HttpException) {
            // Keeps Retrofit's message, which carries the HTTP status, e.g. "连接失败:HTTP 404 Not
            // Found".
            exc = "连接失败:" + e.getMessage();
        } else if (e instanceof SocketException) {
            exc = "连接失败:1013";
        } else if (e instanceof SSLException) {
            exc = "连接失败:1014";
        } else if (e instanceof IOException) {
            exc = "连接失败:1015";
        }
        // only the log gets the exception message, the callback gets the short text
        String logMsg = exc + e.getMessage();
        // Written to the crash handler's log file under the "login" tag, prefixed by the interface
        // name.
        CrashHandler.getInstance().saveLogInfo2File("login", mInterfaceName + logMsg);
        onErrorCode(exc);

    }


    /**
     * Nothing happens on completion; every result is delivered from onNext.
     */
    @Override
    public void onComplete() {
    }


    /**
     * 退出登录或token过期
     */
    protected void onLoginOut(String msg) {

    }

    /**
     * api失败回调
     */
    protected abstract void onErrorCode(String exc);

}
