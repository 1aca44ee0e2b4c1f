/*
 * Holds HTTP request header values as static fields that are filled once when the class loads. The
 * timeouts and client identifiers are fixed, device data comes from PhoneMessageUtil, and session
 * values come from stored preferences through CCSPUtil. Because these reads happen at load time,
 * they use SingletonHolder.APPLICATION as it is at that moment. Later changes to the stored values
 * only appear here if the fields are reassigned.
 */
package com.brivitor.basic.global;

import android.os.Build;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

/**
 * http请求header配置信息
 */
public class HttpConfig {

    /**
     * Timeouts are in milliseconds: 7 s to connect and 10 s to read or write.
     */
    public static final int CONNECT_TIMEOUT = 7000;
    public static final int READ_TIMEOUT = 10000;
    public static final int WRITE_TIMEOUT = 10000;

    //请求协议版本号
    public static String ACTICITY_VERSION = "1.0.1";
    public static String CLIENT = "android_pro";
    public static String CLIENT_ID = "100000001";// apk内部版本号

    public static String SYS_VERSION = PhoneMessageUtil.getSystemVersion();
    public static String PLATFORM = "10";//    android 平台标示

    public static String DEVICE = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
    public static String MAC = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);
    /**
     * Captures the time the class was loaded, not the time of each request.
     */
    public static String TIMERS = String.valueOf(System.currentTimeMillis());

    public static String CUID = PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);
    public static String UUID = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
    public static String SESSION_ID = CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "").toString();
    public static String USERID = CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0).toString();
    public static String PATCH_ID = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "api_patch_verison_merged", "");
    public static String PATCH_VERSION = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "api_patch_id_merged", "");

    public static String MOEILE_MODEL = Build.MODEL;
    public static String CPU_MESSAGE = Build.CPU_ABI;
}
