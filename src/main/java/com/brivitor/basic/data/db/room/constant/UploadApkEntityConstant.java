/*
 * Two action codes, 0 for install and 1 for uninstall, used to mark an apk upload entry.
 */
package com.brivitor.basic.data.db.room.constant;

public class UploadApkEntityConstant {
    /**
     * 0 安装
     * 1 卸载
     */
    public static final int INSTALL = 0;
    public static final int UNINSTALL = 1;
}
