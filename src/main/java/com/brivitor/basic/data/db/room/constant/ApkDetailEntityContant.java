/*
 * Integer codes for an apk entry's download or install state. The values are distinct labels, not
 * a progress scale: FAILED is 404, above FINISHED at 400, so compare with equality, not with
 * less-than.
 */
package com.brivitor.basic.data.db.room.constant;

/**
 * @desc: Apk数据Entity下载或更新状态
 */
public class ApkDetailEntityContant {

    /*apk下载完成已安装*/
    public static final int INSTALLED = 100;
    /*未下载*/
    public static final int NONE = -1;
    /*apk暂停下载*/
    public static final int PAUSE = 200;
    /*apk正在下载或等待下载*/
    public static final int DOWNLOADING = 300;
    /*apk下载完成*/
    public static final int FINISHED = 400;
    /*apk下载失败*/
    public static final int FAILED = 404;

    public static final int INITIALIZE = 500;

}
