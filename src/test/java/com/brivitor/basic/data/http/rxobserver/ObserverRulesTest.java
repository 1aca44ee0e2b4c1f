package com.brivitor.basic.data.http.rxobserver;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * How the JSON observer routes a server reply by its code (new "code"/"msg"/"response" format and old
 * "resultCode"/"resultInfo" format) and a network failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverRulesTest {

    /**
     * Each callback records its name and text, so one assertion checks both the order and the
     * routing.
     */
    private final List<String> calls = new ArrayList<>();

    private BaseJSONObserver jsonObserver() {
        return new BaseJSONObserver("test") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                calls.add("success");
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                calls.add("fail:" + errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                calls.add("errorCode:" + jsonObject.getString("msg"));
            }

            @Override
            protected void onLoginOut(String msg) {
                calls.add("loginOut:" + msg);
            }
        };
    }

    private static JSONObject reply(String json) {
        return JSONObject.parseObject(json);
    }

    @Test
    public void jsonObserverRoutesServerCodes() throws Exception {
        BaseJSONObserver observer = jsonObserver();
        // Code 0 is success. 1100001 and 1100006 both log out, and 1104001 goes to onErrorCode
        // with its msg.
        observer.handleNewResponse(reply("{\"code\":0,\"msg\":\"ok\",\"response\":{}}"));
        observer.handleNewResponse(reply("{\"code\":1100001,\"msg\":\"elsewhere\"}"));
        observer.handleNewResponse(reply("{\"code\":1100006,\"msg\":\"maintain\"}"));
        observer.handleNewResponse(reply("{\"code\":1104001,\"msg\":\"bad pad\"}"));
        // In the old format, resultCode -9999 also logs out, with resultInfo as the message.
        observer.handleOldResponse(reply("{\"resultCode\":-9999,\"resultInfo\":\"old logout\"}"));
        assertEquals("[success, loginOut:elsewhere, loginOut:maintain, errorCode:bad pad, loginOut:old logout]",
                calls.toString());
    }

    @Test
    public void networkFailureReachesOnFailWithShortText() {
        BaseJSONObserver observer = jsonObserver();
        // Called directly, without a stream. A timeout and a refused connection map to fixed texts
        // ending in codes 1001 and 1002.
        observer.onError(new SocketTimeoutException("timeout"));
        observer.onError(new ConnectException("refused"));
        assertEquals("[fail:连接超时:1001, fail:连接失败:1002]", calls.toString());
    }
}
