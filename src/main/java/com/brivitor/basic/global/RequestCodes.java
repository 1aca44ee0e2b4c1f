/*
 * Groups the integer codes used when opening pages for a result, with one nested class per module;
 * Wallet has no codes yet. Codes only need to differ among the pages handled by the same caller,
 * so values repeat across groups, such as 2 in both Main and UpFile.
 */
package com.brivitor.basic.global;

/**
 * 页面请求码
 */
public class RequestCodes {
    /**
     * 主模块的页面请求码
     */
    public static class Main {
        /**
         * 跳转到任务详情
         */
        public static final int REQUEST_CODE_TASK_DETAIL = 1;
        /**
         * 跳转到消息详情
         */
        public static final int REQUEST_CODE_MESSAGE_DETAIL = 2;
        /**
         * 跳转到上传标识
         */
        public static final int REQUEST_CODE_UP_TAG = 3;

        /**
         * 跳转到个人详情
         */
        public static final int REQUEST_CODE_PERSONAL_DETAIL = 4;

        /**
         * 跳转到登录
         */
        public static final int REQUEST_CODE_LOGIN = 5;

        /**
         * 跳转到注册
         */
        public static final int REQUEST_CODE_REGISTER = 6;

        /**
         * 跳转到云机详情页面
         */
        public static final int REQUEST_CODE_PAD_DETAIL = 0;


    }

    /**
     * 钱包模块的页面请求码
     */
    public static class Wallet {

    }

    /**
     * Web模块的页面请求码
     */
    public static class Web {
        public static final int REQUEST_CODE_WENDAO_LOGIN_CODE = 2457;
        public static final int REQUEST_CODE_BIND_PHONE = 2454;//绑定手机响应码
        public static final int REQUEST_LOGIN_CODE = 120;//登录响应码
        /**
         * 10000 keeps the file chooser clear of the other Web codes.
         */
        public static final int RESULT_CODE_FILE_CHOOSER = 10000;//文件选择响应码
        /**
         * Shares 120 with REQUEST_LOGIN_CODE, so a result handler checking 120 treats both the
         * same way.
         */
        public static final int REQUEST_CODE_LOGIN_TAOGAME_HOME = 120;//去登陆
    }

    /**
     * 上传文件的页面请求码
     */
    public static class UpFile {
        public static final int REQUEST_CODE_UP_FILE = 2;
        /**
         * This is a result code, not a request code: it is matched against the result a page
         * returns rather than the code it was opened with.
         */
        public static final int RESULT_CODE_BACK = 1;
        public static final int REQUEST_CODE_TO_FILE_MANGE = 3;

    }

}
