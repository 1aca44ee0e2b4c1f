/*
 * Declares the database operations the app's data layer offers, each taking an Android Context as
 * its first argument. The methods fall into groups: request-time records, uploading-file tasks and
 * their groups, a one-day uploaded-file list, apk details, saved user accounts, clipboard entries,
 * apk install and uninstall uploads, and dialled phone numbers. Implementations decide how the
 * Context reaches the store. Callers depend only on these signatures. Row types come from the
 * room.entity package, and no order of calls is imposed by the interface itself.
 */
package com.brivitor.basic.data.db;

import android.content.Context;

import com.brivitor.basic.data.db.room.entity.ApkDetailEntity;
import com.brivitor.basic.data.db.room.entity.ClipboardEntity;
import com.brivitor.basic.data.db.room.entity.PhoneHistoryEntity;
import com.brivitor.basic.data.db.room.entity.RequestTimeEntity;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.basic.data.db.room.entity.UploadFileEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileGroupEntity;
import com.brivitor.basic.data.db.room.entity.UserEntity;

import java.util.List;

public interface DbFetcher {

    /**
     * Keyed by user id only; the request-time record read back by get takes no user id.
     */
    void insertOrUpdate(Context context, long userId);

    RequestTimeEntity get(Context context);

    /**
     * One of three overloads that delete uploading-file rows: by origin path and origin name, by
     * origin path alone, or by origin path within an int group id.
     */
    void deleteUpLoadingFile(Context context, String originPath, String originName);

    /**
     * Returns the upload groups of one user, the same rows later read by id through
     * getUpFileGroup.
     */
    List<UploadingFileGroupEntity> getAllUpFileGroups(Context context, long userId);

    List<ApkDetailEntity> queryAll(Context context);

    /**
     * Takes a single uploading-file entity, while insertUpLoadingTask takes a list of them.
     */
    void uploadFileTask(Context context, UploadingFileEntity uploadingFileEntity);

    void updateUpLoadingTask(Context context, UploadingFileEntity uploadingUpdate);

    void insertUpLoadingTask(Context context, List<UploadingFileEntity> uploadingList);

    void deleteUploadingFileGroup(Context context, UploadingFileGroupEntity uploadingFileGroupEntity);

    void deleteUpLoadingFile(Context context, String originPath);

    void deleteUpLoadingFile(Context context, String originPath, int group_id);

    /**
     * Clears the whole one-day file table, while deleteADayFileTask removes the entries for one
     * path.
     */
    void deleteADayFileTable(Context context);

    void insertADayFileTask(Context context, UploadFileEntity uploadtest);

    void insertADayFileListTask(Context context, List<UploadFileEntity> uploadtestList);

    void updateADayFileTask(Context context, UploadFileEntity uploadtest);

    void deleteADayFileTask(Context context, String path);

    /**
     * Stores one apk detail entity; queryAll returns every stored one.
     */
    void saveApkDetail(Context context, ApkDetailEntity entity);

    /**
     * 根据用户名更新登录时间、更新图标、更新nickname、更新密码
     *
     * @param context
     * @param userName
     */
    void updateUseRloginTime(Context context, String userName, long time);

    /**
     * Like updateUseRloginTime, this and the next two methods pick the user row by user name.
     */
    void updateUserIconUrl(Context context, String userName, String iconUrl);

    void updateUserNickName(Context context, String userName, String nickName);

    void updateUserPassword(Context context, String userName, String nPassword);

    /**
     * Returns every saved user; deleteUserInfoFromDatabase removes one by account.
     */
    List<UserEntity> queryUserInfoFromDatabase(Context context);

    void insertNewUserIntoDataBase(Context context, UserEntity loginEntity);

    void deleteUserInfoFromDatabase(Context context, String account);

    /**
     * Takes a ready entity, while the overload further down builds an entry from raw content text.
     */
    void insertClipboard(Context context, ClipboardEntity clipoard);

    /**
     * Edits an entry found by its int id; updateClipboardTime instead finds the entry by its
     * content.
     */
    void updateClipboardContent(Context context, int id, String content);

    void updateClipboardTime(Context context, String content);

    void deleteClipboard(Context context, String content);

    void deleteClipboardById(Context context, int tid);

    List<ClipboardEntity> queryClipboardAll(Context context);

    ClipboardEntity getClipboardByContent(Context context, String content);

    void insertClipboard(Context context, String content);

    void deleteClipboardTable(Context context);


    /**
     * Empties the apk upload table, while deleteByFileName removes rows matching a file name and
     * an int auto flag.
     */
    void deleteUploadApkTable(Context context);

    List<UploadApkEntity> getAllUpApkList(Context context);

    /**
     * Overloaded to store either a whole list or a single apk upload entry.
     */
    void insertUpApk(Context context, List<UploadApkEntity> list);

    void insertUpApk(Context context, UploadApkEntity data);

    void deleteByFileName(Context context, String fileName, int isAuto);

    void deleteUploadFileGroups(Context context, List<UploadingFileGroupEntity> list);

    List<UploadFileEntity> getRecentlyADayFileList(Context context);

    List<PhoneHistoryEntity> queryPhoneHistory(Context context);

    void deletePhoneHistory(Context context, int id);

    void insertPhoneHistory(Context context, String phoneNumber);

    /**
     * Looks up a group by int id; the overload below finds it by origin name together with a long
     * user id.
     */
    UploadingFileGroupEntity getUpFileGroup(Context context, int groupId);

    UploadingFileGroupEntity getUpFileGroup(Context context, String originName, long mUserId);

    /**
     * Overloaded to filter uploading tasks either by pad code and user id or by path alone.
     */
    List<UploadingFileEntity> getUploadingList(Context context, String padCode, long userId);

    List<UploadingFileEntity> getUploadingList(Context context, String path);

    void updateUploadingFileGroupPadCount(Context context, int id, int upPadCount);

    void insertUploadingFileGroup(Context context, UploadingFileGroupEntity fileGroup);

    List<UploadingFileEntity> getUploadingListByFilepath(Context context, String originPath, long userId);

    /**
     * Returns the tasks of one pad code and user whose origin path differs from the one given, the
     * complement of getUploadingListByFilepath.
     */
    List<UploadingFileEntity> getUploadingListNotInFilepath(Context context, String originPath, String padCode, long userId);

    /**
     * Overloaded to insert either a list of groups or the single group of the method above.
     */
    void insertUploadingFileGroup(Context context, List<UploadingFileGroupEntity> list);

    /**
     * Updates one group; the overload below takes a whole list of groups.
     */
    void updateUploadingFileGroup(Context context, UploadingFileGroupEntity fileGroup);

    /** @param context
     * @param uploadingList  上传列表
     */
    void updateUploadingFileGroup(Context context, List<UploadingFileGroupEntity> uploadingList);


    /** 根据id获取上传文件任务
     * @param context
     * @param id
     * @return
     */
    UploadingFileEntity getUpFileTask(Context context, int id);

    /** 获取集合下的pad列表
     * @param context
     * @param groupId
     * @return
     */
    List<UploadingFileEntity> getAllUpFileTaskGroupPadCode(Context context, long groupId);

    /** 获取集合的文件列表
     * @param context
     * @param userId
     * @return
     */
    List<UploadingFileEntity> getAllUpFileTask(Context context, long userId);


    /**
     * 删除所有集合下的pad
     * @param context
     */
    void deleteAllUploadingFileGroup(Context context);

    /** 修改状态
     * @param padcode
     * @param status
     */
    void updateUploadFileGroupStatus(Context context, int padcode,int status);
}
