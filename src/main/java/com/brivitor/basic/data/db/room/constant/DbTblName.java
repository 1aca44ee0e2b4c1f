/*
 * Names of the database file and its tables. The DAOs concatenate these into their SQL text, so
 * renaming a constant changes which table every query reads and writes.
 */
package com.brivitor.basic.data.db.room.constant;

/**
 * DB常量名定义
 */
public class DbTblName {

    //用户表
    public static final String DB_USER = "user.db";
    /**
     * Read directly with raw SQL by TestUserDBHelper inside the user.db file named above.
     */
    public static final String TABLE_USER_INFO_ROOM = "user_info_room";
    //ApkDetailEntity 表名
    public static final String TABLE_APK_DETAIL = "app_bean";
    //Request Time 表名
    public static final String TABLE_REQUEST_TIME = "request_time_entity";
    //剪贴板表名
    public static final String TABLE_CLIPBOARD = "clipboard";
    //拨号表名
    public static final String TABLE_PHONE_HISTORY = "phone_history";
    //上传apk表名
    public static final String TABLE_UPLOAD_APK = "upload_apk";
    //上传文件表名
    public static final String TABLE_UPLOAD_FILE = "uploading_file";
    /**
     * 上传文件相关表定义
     */
    public static final String TABLE_UPLOAD_FILE_GROUP = "uploading_file_group";
    /**
     * Present alongside the other upload tables, though no query shown here uses it.
     */
    public static final String TABLE_UPLOAD_ONE_DAY_FILE = "upload_one_day_file";
    public static final String TABLE_UPLOAD_FILE_HISTORY = "upload_file_history";

}
