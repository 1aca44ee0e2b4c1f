/*
 * Declares the access paths for uploading_file_group rows, keyed by _id and tied to a userId and
 * filepath. Inserts replace a clashing row. Entity updates and deletes match on the primary key.
 * Query-based updates change only the upLoadFileState or totalPadCount column of the matching
 * rows.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.brivitor.basic.data.db.room.entity.UploadingFileGroupEntity;

import java.util.List;

@Dao
public interface UploadFileGroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadFileGroup(UploadingFileGroupEntity uploadingFileGroupEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadFileGroup(List<UploadingFileGroupEntity> uploadingFileGroupEntitys);

    /**
     * ROLLBACK means a constraint clash undoes the whole enclosing transaction; an entity with no
     * matching primary key changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    void updateUploadFileGroup(UploadingFileGroupEntity uploadingFileGroupEntity);

    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    void updateUploadFileGroup(List<UploadingFileGroupEntity> uploadingFileGroupEntities);

    /**
     * Clears the table for every user, not just one.
     */
    @Query("delete from uploading_file_group")
    void deleteAllUploadFileGroup();

    @Delete
    void deleteUploadFileGroup(UploadingFileGroupEntity uploadingFileGroupEntity);

    @Delete
    void deleteUploadFileGroups(List<UploadingFileGroupEntity> uploadingFileGroupEntities);

    /**
     * Returns null when nothing matches; if several rows share the userId and filepath, only the
     * first row read is returned.
     */
    @Query("select * from uploading_file_group where userId=:userId and filepath=:filepath")
    UploadingFileGroupEntity getUploadFileGroup(long userId, String filepath);

    @Query("select * from uploading_file_group where _id=:id")
    UploadingFileGroupEntity getUploadFileGroup(int id);

    @Query("select * from uploading_file_group where userId=:userId")
    List<UploadingFileGroupEntity> getAllUploadFileGroups(long userId);

    @Query("update uploading_file_group set upLoadFileState=:status where _id=:id")
    void updateUploadFileStatus(int id,int status);

    @Query("update uploading_file_group set totalPadCount=:padCount where _id=:id")
    void updateUploadFileTotalPadCount(int id, int padCount);

    /**
     * Sets the count on every row with that userId and filepath, not on a single row.
     */
    @Query("update uploading_file_group set totalPadCount=:padCount where userId=:userId and filepath=:filepath")
    void updateUploadFileTotalPadCount(long userId, int padCount, String filepath);
}
