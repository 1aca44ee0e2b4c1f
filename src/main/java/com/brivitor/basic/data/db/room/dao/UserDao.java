/*
 * Declares the Room operations for user_info_room, with each user addressed by userid: a replacing
 * insert, a delete, single-column updates of password, icon URL, nickname and create_time, and a
 * read of all users.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.brivitor.basic.data.db.room.entity.UserEntity;

import java.util.List;

@Dao
public interface UserDao {
    /**
     * 在数据库中插入新用户（冲突时替换）
     */
    @Insert(onConflict = 1)
    public abstract void insertNewUserIntoDataBase(UserEntity userEntity);


    /**
     * 从数据库中删除用户
     */
    @Query("delete from user_info_room where userid=:userid")
    public abstract void deleteUserInfoFromDatabase(String userid);

    /**
     * 更新用户密码
     */
    @Query("update user_info_room set password=:newPassword where userid=:userId")
    void updateUserPassword(String userId, String newPassword);

    /**
     * 更新用户头像
     */
    @Query("update user_info_room set iconurl=:url where userid=:userId")
    void updateUserIconUrl(String userId, String url);

    /**
     * Sets only nickname; a userId with no row updates nothing.
     */
    @Query("update user_info_room set nickname=:nickName where userid=:userId")
    void updateUserNickName(String userId, String nickName);

    /**
     * 更新用户登录时间
     */
    @Query("update user_info_room set create_time=:currentTimeStamp where userid=:userId")
    void updateUseRloginTime(String userId, long currentTimeStamp);

    /**
     * updateUseRloginTime writes create_time, so the user most recently passed to it sorts first
     * here.
     */
    @Query("select * from user_info_room order by create_time desc")
    public List<UserEntity> getUserInfoFromDatabase();


}
