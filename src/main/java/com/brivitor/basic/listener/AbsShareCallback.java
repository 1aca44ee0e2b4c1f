/*
 * Turns the generic onCallback(action, map) share notification into typed onError, onComplete and
 * onCancel calls that subclasses implement. Each argument is read from the map under a fixed key
 * and type-checked before the cast. If a needed value is missing or has the wrong type, or the
 * action is none of the three, no typed method is called and nothing is reported.
 */
package com.brivitor.basic.listener;

import android.text.TextUtils;

import com.brivitor.share.ShareCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享回调类
 */
public abstract class AbsShareCallback implements ShareCallback,Serializable {
    @Override
    public void onCallback(String action, Map<String, Object> map) {
        // A null or empty map ends here, before the action is even looked at.
        if(null == map || map.size() == 0){
            return;
        }
        Object platformName = map.get("platformName");
        Object isPlatformValid = map.get("isPlatformValid");
        Object i = map.get("i");
        Object hashMap = map.get("hashMap");
        Object throwable = map.get("throwable");
        if(!TextUtils.isEmpty(action)){
            switch (action){
                case "onError":{
                    if(null != platformName && platformName instanceof String
                            && null != isPlatformValid && isPlatformValid instanceof Boolean
                            && null != i && i instanceof Integer
                            && null != throwable && throwable instanceof Throwable) {
                        onError((String) platformName, (Boolean) isPlatformValid, (Integer) i, (Throwable) throwable);
                    }
                }
                break;
                case "onComplete":{
                    if(null != platformName && platformName instanceof String
                            && null != isPlatformValid && isPlatformValid instanceof Boolean
                            && null != i && i instanceof Integer
                            && null != hashMap && hashMap instanceof HashMap) {
                        // The value must be a java.util.HashMap, so another Map type stored under
                        // "hashMap" is dropped silently.
                        onComplete((String) platformName, (Boolean) isPlatformValid, (Integer) i, (HashMap) hashMap);
                    }
                }
                break;
                case "onCancel":{
                    if(null != platformName && platformName instanceof String
                            && null != i && i instanceof Integer) {
                        // For example, action "onCancel" with platformName "a" and i 3 calls
                        // onCancel("a", 3); isPlatformValid and throwable play no part in this
                        // case.
                        onCancel((String) platformName, (Integer) i);
                    }
                }
                break;
            }
        }
    }
}
