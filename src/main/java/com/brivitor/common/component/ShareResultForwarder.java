/*
 * Relays share outcomes back to the CC call that opened the share screen. It holds only the call
 * id, and because it is Serializable it can travel as an intent extra. Each callback packs its
 * arguments into a map under their parameter names and passes it to GlobalJumpUtil.sendShareResult
 * along with the event name "onComplete", "onError" or "onCancel".
 */
package com.brivitor.common.component;

import com.brivitor.basic.MapBuilder;
import com.brivitor.basic.cc.GlobalJumpUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ShareResultForwarder implements com.brivitor.share.ShareCallback, Serializable {
    /**
     * Identifies the CC call that started the share; set once in the constructor and used by every
     * callback.
     */
    private String ccCallId;

    public ShareResultForwarder(String ccCallId) {
        this.ccCallId = ccCallId;
    }

    @Override
    public void onComplete(String platformName, boolean isPlatformValid, int i, HashMap<String, Object> hashMap) {
        GlobalJumpUtil.sendShareResult(ccCallId, "onComplete", new MapBuilder()
                .param("platformName", platformName)
                .param("isPlatformValid", isPlatformValid)
                .param("i", i)
                .param("hashMap", hashMap)
                .build());
    }

    @Override
    public void onError(String platformName, boolean isPlatformValid, int i, Throwable throwable) {
        GlobalJumpUtil.sendShareResult(ccCallId, "onError", new MapBuilder()
                .param("platformName", platformName)
                .param("isPlatformValid", isPlatformValid)
                .param("i", i)
                .param("throwable", throwable)
                .build());
    }

    @Override
    public void onCancel(String platformName, int i) {
        GlobalJumpUtil.sendShareResult(ccCallId, "onCancel", new MapBuilder()
                .param("platformName", platformName)
                .param("i", i)
                .build());
    }
}
