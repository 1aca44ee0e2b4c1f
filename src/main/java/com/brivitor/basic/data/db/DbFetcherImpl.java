package com.brivitor.basic.data.db;

import android.content.Context;

import com.brivitor.basic.data.db.room.database.RFDatabase;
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

/**
 * DbFetcher over the Room database (user.db): every call goes to the DAO of its table.
 */
public class DbFetcherImpl implements DbFetcher {

    /**
     * No database instance is held here. Every method asks RFDatabase for it with the caller's
     * context, so this class keeps no state of its own and each call is a single DAO call.
     */
    private RFDatabase db(Context context) {
        return RFDatabase.getDatabase(context);
    }

    /**
     * Records the time of the last request.
     */
    @Override
    public void insertOrUpdate(Context context, long time) {
        // The long is wrapped in a new RequestTimeEntity, so the caller never builds the row
        // itself.
        db(context).requestTimeDao().insertOrUpdate(new RequestTimeEntity(time));
    }

    @Override
    public RequestTimeEntity get(Context context) {
        return db(context).requestTimeDao().get();
    }

    /**
     * Removes the upload of one file to one pad.
     */
    @Override
    public void deleteUpLoadingFile(Context context, String padCode, String filepath) {
        // Same name as the one-String and String/int overloads below, but this one works on
        // uploadFileDao (pad and path). Those work on uploadApkDao. Pick the overload by table,
        // not by name.
        db(context).uploadFileDao().deleteUpLoadFile(padCode, filepath);
    }

    @Override
    public List<UploadingFileGroupEntity> getAllUpFileGroups(Context context, long userId) {
        return db(context).uploadFileGroupDao().getAllUploadFileGroups(userId);
    }

    @Override
    public List<ApkDetailEntity> queryAll(Context context) {
        return db(context).apkDetailDao().queryAll();
    }

    @Override
    public void uploadFileTask(Context context, UploadingFileEntity uploadingFileEntity) {
        db(context).uploadFileDao().insertUpLoadTask(uploadingFileEntity);
    }

    @Override
    public void updateUpLoadingTask(Context context, UploadingFileEntity uploadingUpdate) {
        db(context).uploadFileDao().updateUpLoadTask(uploadingUpdate);
    }

    @Override
    public void insertUpLoadingTask(Context context, List<UploadingFileEntity> uploadingList) {
        db(context).uploadFileDao().insertUpLoadTask(uploadingList);
    }

    @Override
    public void deleteUploadingFileGroup(Context context, UploadingFileGroupEntity uploadingFileGroupEntity) {
        db(context).uploadFileGroupDao().deleteUploadFileGroup(uploadingFileGroupEntity);
    }

    /**
     * Removes the scanned apk rows of one package.
     */
    @Override
    public void deleteUpLoadingFile(Context context, String packageName) {
        // Goes to uploadApkDao by package name alone, so every row of that package is affected
        // whatever its install flag.
        db(context).uploadApkDao().deleteUpLoadFile(packageName);
    }

    /**
     * Removes the scanned apk row of one package with the given install flag.
     */
    @Override
    public void deleteUpLoadingFile(Context context, String packageName, int isInstall) {
        // Narrower than the one-argument overload: only the row of this package that also matches
        // isInstall.
        db(context).uploadApkDao().deleteUpLoadFile(packageName, isInstall);
    }

    /**
     * Empties the whole one-day file table. Nothing is filtered by user or path.
     */
    @Override
    public void deleteADayFileTable(Context context) {
        db(context).uploadOneDayFileDao().deleteADayFileTable();
    }

    @Override
    public void insertADayFileTask(Context context, UploadFileEntity uploadtest) {
        db(context).uploadOneDayFileDao().insertADayFileTask(uploadtest);
    }

    @Override
    public void insertADayFileListTask(Context context, List<UploadFileEntity> uploadtestList) {
        db(context).uploadOneDayFileDao().insertADayFileListTask(uploadtestList);
    }

    @Override
    public void updateADayFileTask(Context context, UploadFileEntity uploadtest) {
        // Only the path, name and size of uploadtest reach the DAO. Any other field set on the
        // entity is not written by this call.
        db(context).uploadOneDayFileDao().updateADayFileTask(uploadtest.getFilepath(),
                uploadtest.getFileName(), uploadtest.getFileSize());
    }

    @Override
    public void deleteADayFileTask(Context context, String path) {
        db(context).uploadOneDayFileDao().deleteADayFileTask(path);
    }

    @Override
    public void saveApkDetail(Context context, ApkDetailEntity entity) {
        db(context).apkDetailDao().saveApkDetail(entity);
    }

    @Override
    public void updateUseRloginTime(Context context, String userId, long time) {
        db(context).userDao().updateUseRloginTime(userId, time);
    }

    @Override
    public void updateUserIconUrl(Context context, String userId, String iconUrl) {
        db(context).userDao().updateUserIconUrl(userId, iconUrl);
    }

    @Override
    public void updateUserNickName(Context context, String userId, String nickName) {
        db(context).userDao().updateUserNickName(userId, nickName);
    }

    @Override
    public void updateUserPassword(Context context, String userId, String nPassword) {
        db(context).userDao().updateUserPassword(userId, nPassword);
    }

    @Override
    public List<UserEntity> queryUserInfoFromDatabase(Context context) {
        return db(context).userDao().getUserInfoFromDatabase();
    }

    @Override
    public void insertNewUserIntoDataBase(Context context, UserEntity loginEntity) {
        db(context).userDao().insertNewUserIntoDataBase(loginEntity);
    }

    @Override
    public void deleteUserInfoFromDatabase(Context context, String userId) {
        db(context).userDao().deleteUserInfoFromDatabase(userId);
    }

    @Override
    public void insertClipboard(Context context, ClipboardEntity clipoard) {
        db(context).clipboard().insertClipoard(clipoard);
    }

    @Override
    public void updateClipboardContent(Context context, int id, String content) {
        db(context).clipboard().updateClipboardContent(id, content);
    }

    /**
     * Marks the text as copied now.
     */
    @Override
    public void updateClipboardTime(Context context, String content) {
        // The time is taken here in epoch milliseconds, not passed by the caller, so "now" means
        // when this method runs.
        db(context).clipboard().updateClipoardTime(content, System.currentTimeMillis());
    }

    @Override
    public void deleteClipboard(Context context, String content) {
        db(context).clipboard().deleteClipboardFromDatabase(content);
    }

    @Override
    public void deleteClipboardById(Context context, int tid) {
        db(context).clipboard().deleteClipboardById(tid);
    }

    @Override
    public List<ClipboardEntity> queryClipboardAll(Context context) {
        return db(context).clipboard().queryClipoardAll();
    }

    @Override
    public ClipboardEntity getClipboardByContent(Context context, String content) {
        return db(context).clipboard().getClipboardByContent(content);
    }

    @Override
    public void insertClipboard(Context context, String content) {
        // Builds the row from the text and the current epoch milliseconds. The other overload
        // stores whatever entity the caller built.
        db(context).clipboard().insertClipoard(new ClipboardEntity(content, System.currentTimeMillis()));
    }

    /**
     * Clears every clipboard row.
     */
    @Override
    public void deleteClipboardTable(Context context) {
        db(context).clipboard().deleteClipoardTable();
    }

    /**
     * Clears every scanned apk row, across all packages and install flags.
     */
    @Override
    public void deleteUploadApkTable(Context context) {
        db(context).uploadApkDao().deleteTable();
    }

    @Override
    public List<UploadApkEntity> getAllUpApkList(Context context) {
        return db(context).uploadApkDao().getAllUpApkList();
    }

    @Override
    public void insertUpApk(Context context, List<UploadApkEntity> list) {
        db(context).uploadApkDao().insertUpApk(list);
    }

    @Override
    public void insertUpApk(Context context, UploadApkEntity data) {
        db(context).uploadApkDao().insertUpApk(data);
    }

    @Override
    public void deleteByFileName(Context context, String fileName, int isInstall) {
        db(context).uploadApkDao().deleteByFileName(fileName, isInstall);
    }

    @Override
    public void deleteUploadFileGroups(Context context, List<UploadingFileGroupEntity> list) {
        db(context).uploadFileGroupDao().deleteUploadFileGroups(list);
    }

    @Override
    public List<UploadFileEntity> getRecentlyADayFileList(Context context) {
        return db(context).uploadOneDayFileDao().getUpFileOneDayTask();
    }

    @Override
    public List<PhoneHistoryEntity> queryPhoneHistory(Context context) {
        return db(context).phoneHistory().get();
    }

    @Override
    public void deletePhoneHistory(Context context, int id) {
        db(context).phoneHistory().deletePhoneHistoryFromDatabase(id);
    }

    @Override
    public void insertPhoneHistory(Context context, String phoneNumber) {
        db(context).phoneHistory().insert(new PhoneHistoryEntity(phoneNumber));
    }

    @Override
    public UploadingFileGroupEntity getUpFileGroup(Context context, int groupId) {
        return db(context).uploadFileGroupDao().getUploadFileGroup(groupId);
    }

    @Override
    public UploadingFileGroupEntity getUpFileGroup(Context context, String filepath, long mUserId) {
        // The DAO takes the user id first and the path second, the reverse of this method's
        // parameters.
        return db(context).uploadFileGroupDao().getUploadFileGroup(mUserId, filepath);
    }

    @Override
    public List<UploadingFileEntity> getUploadingList(Context context, String padCode, long userId) {
        // Parameters are reordered for the DAO: user id first, pad code second.
        return db(context).uploadFileDao().getUpFileTasksByPadCode(userId, padCode);
    }

    @Override
    public List<UploadingFileEntity> getUploadingList(Context context, String padCode) {
        // No user id: tasks of this pad code for every user.
        return db(context).uploadFileDao().getPadCodeUpFileTask(padCode);
    }

    @Override
    public void updateUploadingFileGroupPadCount(Context context, int id, int upPadCount) {
        db(context).uploadFileGroupDao().updateUploadFileTotalPadCount(id, upPadCount);
    }

    @Override
    public void insertUploadingFileGroup(Context context, UploadingFileGroupEntity fileGroup) {
        db(context).uploadFileGroupDao().insertUploadFileGroup(fileGroup);
    }

    @Override
    public List<UploadingFileEntity> getUploadingListByFilepath(Context context, String originPath, long userId) {
        // Path and user id keep the same order here as in this method.
        return db(context).uploadFileDao().getUpFileTaskByFilepath(originPath, userId);
    }

    @Override
    public List<UploadingFileEntity> getUploadingListNotInFilepath(Context context, String originPath, String padCode, long userId) {
        // Both Strings are reordered: the DAO wants pad code, then path, then user id. Swapping
        // the two Strings would still compile.
        return db(context).uploadFileDao().getUpFileTaskNotInFilepath(padCode, originPath, userId);
    }

    @Override
    public void insertUploadingFileGroup(Context context, List<UploadingFileGroupEntity> list) {
        db(context).uploadFileGroupDao().insertUploadFileGroup(list);
    }

    @Override
    public void updateUploadingFileGroup(Context context, UploadingFileGroupEntity fileGroup) {
        db(context).uploadFileGroupDao().updateUploadFileGroup(fileGroup);
    }

    @Override
    public void updateUploadingFileGroup(Context context, List<UploadingFileGroupEntity> uploadingList) {
        db(context).uploadFileGroupDao().updateUploadFileGroup(uploadingList);
    }

    @Override
    public UploadingFileEntity getUpFileTask(Context context, int id) {
        return db(context).uploadFileDao().getUpFileTask(id);
    }

    @Override
    public List<UploadingFileEntity> getAllUpFileTaskGroupPadCode(Context context, long userId) {
        return db(context).uploadFileDao().getAllUpFileTaskGroupPadCode(userId);
    }

    @Override
    public List<UploadingFileEntity> getAllUpFileTask(Context context, long userId) {
        return db(context).uploadFileDao().getAllUpFileTask(userId);
    }

    @Override
    public void deleteAllUploadingFileGroup(Context context) {
        // Removes every upload group, not only those of one user.
        db(context).uploadFileGroupDao().deleteAllUploadFileGroup();
    }

    @Override
    public void updateUploadFileGroupStatus(Context context, int groupId, int status) {
        db(context).uploadFileGroupDao().updateUploadFileStatus(groupId, status);
    }
}
