/*
 * Declares how rows of the upload_apk table are added, removed and read. Inserts replace any row
 * they clash with. Deletes match on ApkPackageName or ApkName, optionally narrowed by isInstall,
 * or clear the whole table, and one query returns every row.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brivitor.basic.data.db.room.entity.UploadApkEntity;

import java.util.List;

@Dao
public interface UploadApkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUpApk(UploadApkEntity uploadApkEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUpApk(List<UploadApkEntity> uploadApkEntities);

    @Query("DELETE FROM upload_apk")
    void deleteTable();

    /**
     * This overload removes every row for the package, whatever its isInstall value.
     */
    @Query("DELETE FROM upload_apk where ApkPackageName = :packageName")
    void deleteUpLoadFile(String packageName);

    /**
     * 删除上传队列中的apk
     */
    @Query("DELETE FROM upload_apk where ApkPackageName = :packageName and isInstall=:isInstall")
    void deleteUpLoadFile(String packageName,int isInstall);

    @Query("DELETE FROM upload_apk where ApkName = :ApkName and isInstall=:isInstall")
    void deleteByFileName(String ApkName,int isInstall);

    @Query("SELECT * FROM upload_apk")
    List<UploadApkEntity> getAllUpApkList();
}
