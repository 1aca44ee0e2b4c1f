/*
 * Collects the server hosts and request paths the app builds network addresses from. Most hosts
 * are copied from AppBuildConfig when the class loads and kept in mutable static fields. The
 * image-code paths are compile-time constants, each joining a route prefix, a page path and the OS
 * query suffix. HOST_TAO_GAME is chosen once in the static block according to the build type.
 */
package com.brivitor.basic.global;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.BuildConfig;

public class BriviTorURL {

    /**
     * HOST is read through getHOST and replaced through setHOST; any string already built from the
     * old value keeps that old value.
     */
    public static String HOST = AppBuildConfig.HOST_ADDRESS;
    public static String URL_GATEWAY_HOST = AppBuildConfig.PAY_HOST;
    ;
    public static String URL_SCREEN_HOST = AppBuildConfig.SCREEN_HOST;
    ;
    public static String URL_STATISTICS_HOST = AppBuildConfig.STATISTICS_HOST;
    ;
    public static String URL_REPORT_HOST = AppBuildConfig.REPORT_HOST;
    public static String URL_CS_HOST = AppBuildConfig.CS_HOST;

    public static String getHOST() {
        return HOST;
    }

    public static void setHOST(String HOST) {
        BriviTorURL.HOST = HOST;
    }

    public static String URL_H5_HOSE = "https://hd.cloudphone.example";
    /**
     * Appended to each image-code path below, e.g. FINGERLOGIN + "/user/getImge.html" + OS gives
     * "/fingerlogin/user/getImge.html?client=android".
     */
    public static final String OS = "?client=android";
    /**
     * 客服聊天地址
     */
    public static String URL_CUSTOMER_SERVICE_HOST = AppBuildConfig.CUSTOMER_SERVICE_HOST;

    /**
     * USERFINGER
     */
    public static final String FINGERAUTH = "/fingerauth";
    public static final String FINGERLOGIN = "/fingerlogin";
    public static final String FINGGERPAY = "/fingerpay";
    /**
     * 获取手机绑定图片验证码
     */
    public static final String URL_BIND_PHONE_IMAGE_CODE = FINGERLOGIN + "/images/getBindMobileImage.html" + OS;
    /**
     * 获取邮箱绑定图片验证码
     */
    public static final String URL_BIND_EMAIL_IMAGE_CODE = FINGERAUTH + "/images/getUserEmailImage.html" + OS;
    /**
     * 获取短信解绑邮箱图片验证码
     */
    public static final String URL_GET_SMS_UNBIND_EMAIL_IMAGE_CODE = FINGERAUTH + "/images/getUnBundEmailImage.html" + OS;
    /**
     * 获取图片验证码
     */
    public static final String URL_GET_IMAGE_CODE = FINGERLOGIN + "/user/getImge.html" + OS;

    /**
     * 获取体验板图片验证码
     */
    public static final String URL_GET_EXPERIENCE_PAD_IMAGE_CODE = FINGERAUTH + "/images/getTastePadBindImage.html" + OS;

    /**
     * 获取游戏板图片验证码
     */
    public static final String URL_GET_GAME_PAD_IMAGE_CODE = FINGERAUTH + "/images/getGamePadBindImage.html" + OS;

    /**
     * 普通用户绑定板图片验证码
     */
    public static final String URL_GET_NORMAL_PAD_IMAGE_CODE = FINGERAUTH + "/images/getFreePadBindImage.html" + OS;

    /**
     * 权限获取验证码
     */
    public static final String URL_GET_GRANT_IMAGE_CODE = FINGERAUTH + "/images/getGrantImage.html" + OS;

    public static final String G_GAME_HOST = "http://g.cloudphone.example/";//游戏域名

    /**
     * Blank final, so the static block must assign it exactly once on every branch.
     */
    public static final String HOST_TAO_GAME;

    private static final String HOST_TAO_GAME_TEST = "http://cdt0-microh5.taoshouyou.com";  //测试环境
    private static final String HOST_TAO_GAME_DIST = "https://microh5.taoshouyou.com";   //线上环境

    static {
        // Builds of type "release" or "standard" get the production host, and every other build
        // type gets the test host.
        if (BuildConfig.BUILD_TYPE.equals("release") || BuildConfig.BUILD_TYPE.equals("standard")) {
            HOST_TAO_GAME = HOST_TAO_GAME_DIST;
        } else {
            HOST_TAO_GAME = HOST_TAO_GAME_TEST;
        }
    }

    /**
     * Joined once at class initialisation, so reassigning URL_H5_HOSE later does not change this
     * value.
     */
    public static final String ALI_PAY_NO_INSTALL_TO_WEB_URL = BriviTorURL.URL_H5_HOSE + "/h5app/aliPayWeb/template.html" + OS;
}
