/*
 * Status codes for an uploaded file, running from the server-transfer stage through device upload
 * and install. No code 3 is defined, so a stored 3 matches none of these constants.
 */
package com.brivitor.basic.data.db.room.constant;

public class UploadFileEntityConstant {

    /**
     * 0 服务器传输成功
     * 1 上传成功
     * 2 上传失败
     * 4 上传到设备
     * 5 安装成功
     * 6 安装失败
     * 7 等待
     * 8 停止
     * 9 正在上传
     * 10 解析中
     */
    public static final int UPLOAD_SUCCESS_SERVER = 0;
    public static final int UPLOAD_SUCCESS = 1;
    public static final int UPLOAD_FAILURE = 2;
    public static final int UPLOADING_TO_DEVICE = 4;
    public static final int INSTALL_SUCCESS = 5;
    public static final int INSTALL_FAILURE = 6;
    public static final int WAIT = 7;
    public static final int PAUSE = 8;
    public static final int UPLOADING = 9;
    public static final int PARSED = 10;


    //是否为自动上传，0:不是 1:自动上传
    public static final String AUTO = "1";
    public static final String UN_AUTO = "0";
}
