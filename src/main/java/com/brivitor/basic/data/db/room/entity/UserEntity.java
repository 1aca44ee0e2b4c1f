package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * An account that logged in on this device, kept for the account picker; one row per user id,
 * the latest login first (create_time).
 */
@Entity(tableName = "user_info_room")
public class UserEntity implements Serializable {
    @ColumnInfo(name = "username")
    private String username;
    @ColumnInfo(name = "password")
    private String password;
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "userid")
    private String userid = "";
    @ColumnInfo(name = "iconurl")
    private String iconurl;
    @ColumnInfo(name = "nickname")
    private String nickname;
    /**
     * Time of the last login in milliseconds.
     */
    @ColumnInfo(name = "create_time")
    private long create_time = System.currentTimeMillis();
    /**
     * Phone bound to the account, as the login reply carries it; not stored.
     */
    @Ignore
    private String mobilePhone;

    /**
     * Room fills rows through this constructor and the setters. The create_time initializer then
     * gives way to the stored value.
     */
    public UserEntity() {
    }

    /**
     * create_time takes the time of construction, so a user built here and saved counts as the
     * latest login.
     */
    @Ignore
    public UserEntity(String userid, String username, String password) {
        this.userid = userid;
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @NonNull
    public String getUserid() {
        return userid;
    }

    public void setUserid(@NonNull String userid) {
        this.userid = userid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Not stored, so this is null on every row read from the table.
     */
    public String getMobilePhone() {
        return mobilePhone;
    }
}
