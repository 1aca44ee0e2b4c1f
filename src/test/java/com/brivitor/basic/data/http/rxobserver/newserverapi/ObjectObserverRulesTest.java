package com.brivitor.basic.data.http.rxobserver.newserverapi;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * How ObjectObserver parses the reply payload into the result type and routes server codes and a
 * network failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectObserverRulesTest {

    /**
     * Reply payload of the tests.
     */
    public static class Pad {
        public String padCode;
    }

    /**
     * Each callback appends here, so one assertion checks both which callback ran and in what
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    private ObjectObserver<Pad> observer() {
        return new ObjectObserver<Pad>("test", Pad.class) {
            @Override
            protected void onSuccess(Pad data) {
                calls.add("success:" + data.padCode);
            }

            @Override
            protected void onErrorCode(String msg) {
                calls.add("errorCode:" + msg);
            }

            @Override
            protected void onLoginOut(String msg) {
                calls.add("loginOut:" + msg);
            }

            @Override
            protected void onImageCapatch(String msg) {
                calls.add("captcha:" + msg);
            }
        };
    }

    private static JSONObject reply(String json) {
        return JSONObject.parseObject(json);
    }

    @Test
    public void parsesPayloadInBothFormatsAndRoutesCodes() throws Exception {
        ObjectObserver<Pad> observer = observer();
        observer.handleNewResponse(reply("{\"code\":0,\"msg\":\"ok\",\"response\":{\"padCode\":\"VM01\"}}"));
        // The old format carries the code in resultCode and the payload in resultInfo; on a
        // nonzero code resultInfo holds the message text instead.
        observer.handleOldResponse(reply("{\"resultCode\":0,\"resultInfo\":{\"padCode\":\"VM02\"}}"));
        // A new-format code picks the callback: 1102005 goes to onImageCapatch and 1100001 to
        // onLoginOut, each with the reply's msg.
        observer.handleNewResponse(reply("{\"code\":1102005,\"msg\":\"need captcha\"}"));
        observer.handleNewResponse(reply("{\"code\":1100001,\"msg\":\"elsewhere\"}"));
        // Any other nonzero code goes to onErrorCode with the reply's msg.
        observer.handleNewResponse(reply("{\"code\":1999999,\"msg\":\"server says no\"}"));
        observer.handleOldResponse(reply("{\"resultCode\":5,\"resultInfo\":\"old error\"}"));
        // A connection failure reaches onErrorCode with the observer's own text and code 1002, not
        // the exception's message.
        observer.onError(new ConnectException("refused"));
        assertEquals("[success:VM01, success:VM02, captcha:need captcha, loginOut:elsewhere, "
                + "errorCode:server says no, errorCode:old error, errorCode:连接失败:1002]", calls.toString());
    }
}
