/*
 * Runs the same two-stage parsing as AbstractObserver, but with separate result classes: T for the
 * new code/msg/response format and O for the old resultCode/resultInfo format. onNext keeps the
 * raw response, sends transport errors to onError, then tries handleNewResponse and, on any
 * exception, handleOldResponse with the same parsed object. onError maps exception types to short
 * coded texts, logs them and hands the text to onErrorCode. Subclasses must implement onLoginOut
 * here.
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

import io.reactivex.observers.DisposableObserver;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.UnknownFormatFlagsException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import retrofit2.HttpException;

public abstract class MixObserver<T, O> extends DisposableObserver<BaseResponse<String>> {
    /**
     * These instance finals have constant initializers, so subclasses can use them as switch case
     * labels.
     */
    public final int SUCCESS = 0;
    public final int ACCESS_TOKEN_OUT = 1100001;
    public final int MAINTAIN = 1100006;
    public final int UP_CLIENT = 1142004;
    public final int IMAGE_CAPTCHA = 1102005;
    /**
     * Holds -7777 here, while AbstractObserver's field of the same name holds 3.
     */
    public final int OLD_UP_CLIENT = -7777;
    public final int OLD_MAINTAIN = -8888;
    public final int OLD_ACCESS_TOKEN_OUT = -9999;
    public final int OLD_IMAGE_CAPTCHA = 2;

    public String mInterfaceName;

    /**
     * Set at the start of onNext and used when subclasses report parse failures.
     */
    public BaseResponse<String> mHttpResult;

    public Class<T> resultType;
    /**
     * Decoding target for old-format payloads; both class fields stay null with the one-argument
     * constructor.
     */
    public Class<O> oldResultType;
    public Gson gson = new Gson();

    public MixObserver(@Nullable String interfaceName) {
        this.mInterfaceName = interfaceName;
    }

    public MixObserver(@Nullable String interfaceName, Class<T> type, Class<O> oldResultType) {
        this.resultType = type;
        this.oldResultType = oldResultType;
        this.mInterfaceName = interfaceName;

    }

    /**
     * Nothing happens on completion; results arrive through onNext.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(BaseResponse<String> stringHttpResult) {
        mHttpResult = stringHttpResult;

        //通用化错误检测
        if (stringHttpResult.getError() != null) {
            onError(stringHttpResult.getError());
            return;
        }

        // Kept outside the try; if parseObject throws, handleOldResponse receives null.
        JSONObject jsonObject = null;
        try {
            //需要做两次解析
            jsonObject = JSONObject.parseObject(stringHttpResult.getData());
            //尝试使用新的解析方式
            handleNewResponse(jsonObject);

        } catch (Exception e) {

            // Any exception from the new path, including one from a success callback it runs,
            // leads to an old-format attempt.
            try {
                //尝试使用旧的解析方式
                handleOldResponse(jsonObject);
            } catch (Exception e1) {
                // Only a failure of both paths reaches onError and the JSON error report.
                onError(e1);
                SystemPrintUtil.out(e1.getMessage());
                JsonErrorReport.reportJsonError(mInterfaceName, stringHttpResult, e1);
            }

        }
    }

    /**
     * Must throw for JSON that is not in the new format so that onNext falls back.
     */
    protected abstract void handleNewResponse(JSONObject jsonObject) throws Exception;

    protected abstract void handleOldResponse(JSONObject jsonObject) throws Exception;


    @Override
    @CallSuper
    public void onError(Throwable e) {
        // A null throwable is dropped without any callback or log line.
        if (e == null) {
            return;
        }
        // Fallback text with the exception's toString; with no SocketException, SSLException or
        // IOException branch here, a plain SocketException, for example, ends with this text.
        String exc = "链接异常:" + e.toString();
        // For example, a SocketTimeoutException gives "连接超时:1001" and an SSLHandshakeException
        // gives "连接失败:1007".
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
            // Keeps Retrofit's message, e.g. "连接失败:HTTP 500 Internal Server Error".
            exc = "连接失败:" + e.getMessage();
        }
        // only the log gets the exception message, the callback gets the short text
        String logMsg = exc + e.getMessage();
        // Written to the crash handler's log file under the "login" tag, after the interface name.
        CrashHandler.getInstance().saveLogInfo2File("login", mInterfaceName + logMsg);
        onErrorCode(exc);

    }

    /**
     * 退出登录或token过期
     */
    protected abstract void onLoginOut(String msg);

    /**
     * api失败回调
     */
    protected abstract void onErrorCode(String exc);


}
