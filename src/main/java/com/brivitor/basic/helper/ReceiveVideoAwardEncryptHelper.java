/*
 * Encrypts request parameters with AES, choosing one of 30 fixed keys by taking a supplied time
 * value modulo 30. encryptParam turns a parameter map into JSON and hands it to encrypt, which
 * looks up the key through getAesKey and delegates the cipher work to AesUtils. The key table is a
 * static map built lazily on the first key lookup and shared by all calls.
 */
package com.brivitor.basic.helper;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.brivitor.bizlibrary.utils.AesUtils;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.Map;

/**
 * 广告 AES 加密Helper
 */

public class ReceiveVideoAwardEncryptHelper {
    // 按系统时间取模选取的 AES 密钥
    private static Map<Integer, String> sAesKeyMap;
    //一共多少个密码
    private static final int RECEIVE_VIDEO_AWARD_PASSWORD_NUMBER = 30;

    /**
     * Fills the key table on first use only; every later call returns at once because the map is
     * already set.
     */
    private static void initAesKey() {
        if (sAesKeyMap != null) {
            return;
        }
        sAesKeyMap = new ArrayMap<>();
        sAesKeyMap.put(0, "<AES_KEY_00>");
        sAesKeyMap.put(1, "<AES_KEY_01>");
        sAesKeyMap.put(2, "<AES_KEY_02>");
        sAesKeyMap.put(3, "<AES_KEY_03>");
        sAesKeyMap.put(4, "<AES_KEY_04>");
        sAesKeyMap.put(5, "<AES_KEY_05>");
        sAesKeyMap.put(6, "<AES_KEY_06>");
        sAesKeyMap.put(7, "<AES_KEY_07>");
        sAesKeyMap.put(8, "<AES_KEY_08>");
        sAesKeyMap.put(9, "<AES_KEY_09>");
        sAesKeyMap.put(10, "<AES_KEY_10>");
        sAesKeyMap.put(11, "<AES_KEY_11>");
        sAesKeyMap.put(12, "<AES_KEY_12>");
        sAesKeyMap.put(13, "<AES_KEY_13>");
        sAesKeyMap.put(14, "<AES_KEY_14>");
        sAesKeyMap.put(15, "<AES_KEY_15>");
        sAesKeyMap.put(16, "<AES_KEY_16>");
        sAesKeyMap.put(17, "<AES_KEY_17>");
        sAesKeyMap.put(18, "<AES_KEY_18>");
        sAesKeyMap.put(19, "<AES_KEY_19>");
        sAesKeyMap.put(20, "<AES_KEY_20>");
        sAesKeyMap.put(21, "<AES_KEY_21>");
        sAesKeyMap.put(22, "<AES_KEY_22>");
        sAesKeyMap.put(23, "<AES_KEY_23>");
        sAesKeyMap.put(24, "<AES_KEY_24>");
        sAesKeyMap.put(25, "<AES_KEY_25>");
        sAesKeyMap.put(26, "<AES_KEY_26>");
        sAesKeyMap.put(27, "<AES_KEY_27>");
        sAesKeyMap.put(28, "<AES_KEY_28>");
        sAesKeyMap.put(29, "<AES_KEY_29>");
    }

    public static String encryptParam(long systemTime, Map<String, Object> params) {
        // Null or empty params yield an empty string without touching the key table or AesUtils.
        if (params == null || params.size() == 0) {
            return "";
        }
        // Serialises the map with fastjson, so the ciphertext covers the JSON text of the
        // parameters.
        return encrypt(systemTime, JSON.toJSONString(params));
    }

    public static String encrypt(long systemTime, String content) {
        // The key depends only on systemTime, so calls with the same time value always use the
        // same key.
        String aesKey = getAesKey(systemTime);
        Rlog.d("ReceiveVideoAwardEncryptHelper", String.valueOf(content));
        return AesUtils.encrypt(content, aesKey);
    }


    private static String getAesKey(long systemTime) {
        initAesKey();
        // Negative times take key 0, because the Java remainder of a negative long is negative or
        // zero, e.g. -5 % 30 = -5, which is no key in the map.
        if (systemTime < 0) {
            Rlog.e("ReceiveVideoAwardEncryptHelper", "systemTime error " + systemTime);
            return sAesKeyMap.get(0);
        }
        // For example, systemTime 1234567 gives 1234567 % 30 = 7, so key 7 is used; for
        // non-negative times the index always falls in 0 to 29.
        int index = (int) (systemTime % RECEIVE_VIDEO_AWARD_PASSWORD_NUMBER);
        Rlog.d("ReceiveVideoAwardEncryptHelper", "index " + index);
        if (index >= RECEIVE_VIDEO_AWARD_PASSWORD_NUMBER) {
            Rlog.e("ReceiveVideoAwardEncryptHelper", "index error " + index);
            return sAesKeyMap.get(0);
        }
        return sAesKeyMap.get(index);
    }
}
