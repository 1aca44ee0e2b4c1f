/*
 * Holds report constants: string error types (BTYP_), numeric error codes grouped by their leading
 * digit, and string function types (FTYP_) that name the area where a failure happened.
 */
package com.brivitor.basic.report;

public class ActionCode {

    /**
     * 错误的类型
     */
    public static final String BTYP_APP = "APP_ERROR";
    public static final String BTYP_CRASH = "CRASH_INFO";

    /**
     * 常规错误
     */
    public static final int ERROR_CRASH = 1001;

    /**
     * 网络错误
     */
    public static final int ERROR_REQUEST_IO = 2001;
    /**
     * Network codes occupy 2001 to 2004.
     */
    public static final int ERROR_REQUEST_URL = 2002;
    public static final int ERROR_REQUEST_RESPONSE = 2003;
    public static final int ERROR_REQUEST_OTHER = 2004;

    /**
     * 图片加载错误
     */
    public static final int ERROR_LOADIMAGE_IO = 7001;
    /**
     * Image-load codes use the 7000 range, 7001 to 7005.
     */
    public static final int ERROR_LOADIMAGE_DECODING = 7002;
    public static final int ERROR_LOADIMAGE_NETWORK = 7003;
    public static final int ERROR_LOADIMAGE_OOM = 7004;
    public static final int ERROR_LOADIMAGE_OTHER = 7005;

    /**
     * 下载错误
     */
    public static final int ERROR_DOWNLOAD_EMPTY = 6001;
    /**
     * Download codes use the 6000 range, 6001 to 6006, even though they are declared after the
     * 7000 block.
     */
    public static final int ERROR_DOWNLOAD_SPACE = 6002;
    public static final int ERROR_DOWNLOAD_NOT_FILE = 6003;
    public static final int ERROR_DOWNLOAD_RESPONSE = 6004;
    public static final int ERROR_DOWNLOAD_IO = 6005;
    public static final int ERROR_DOWNLOAD_OTHER = 6006;

    /**
     * 数据解析错误
     */
    public static final int ERROR_JSON = 8001;


    /**
     * FTYP_ values are plain strings, kept apart from the numeric codes.
     */
    public static final String FTYP_REQUEST = "NET_REQ";
    public static final String FTYP_CRASH = "APP_CRASH";
    public static final String FTYP_INSTALL = "APP_INSTALL";
    public static final String FTYP_UNINSTALL = "APP_UNINSTALL";
    public static final String FTYP_DOWNLOAD = "APP_DOWNLOAD";
    public static final String FTYP_LOAD_IMAGE = "ICO_LOAD";

    public static final String FTYP_PARSE = "DAT_PARSE";

}
