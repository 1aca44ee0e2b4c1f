/*
 * Declares the access paths for uploading_file rows, each tied to a padCode, a filepath and a
 * userId. Tasks are inserted with replace-on-conflict and updated by primary key with rollback on
 * conflict. They are deleted by padCode and filepath and read by id, pad, user or filepath.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;

import java.util.List;

@Dao
public interface UploadFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUpLoadTask(UploadingFileEntity uploadingFileEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUpLoadTask(List<UploadingFileEntity> uploadingFileEntity);

    @Query("delete from uploading_file where padCode=:padCode and filepath=:filepath")
    void deleteUpLoadFile(String padCode, String filepath);

    @Query("select * from uploading_file where padCode = :padCode")
    List<UploadingFileEntity> getPadCodeUpFileTask(String padCode);

    @Query("select * from uploading_file where userId=:userId and padCode=:padCode")
    List<UploadingFileEntity> getUpFileTasksByPadCode(long userId,String padCode);

    /**
     * filepathList is a single String bound as one value, so NOT IN leaves out only rows whose
     * filepath equals that whole string; arguments bind by name, so their order here need not
     * match the query.
     */
    @Query("select * from uploading_file where userId =:userId and padCode = :padCode and filepath not in (:filepathList)")
    List<UploadingFileEntity> getUpFileTaskNotInFilepath(String padCode, String filepathList, long userId);

    @Query("select * from uploading_file where _id=:id")
    UploadingFileEntity getUpFileTask(int id);

    @Query("select * from uploading_file where userId=:userId order by createTime asc")
    List<UploadingFileEntity> getAllUpFileTask(long userId);

    @Query("select * from uploading_file where userId=:userId and filepath=:filepath")
    List<UploadingFileEntity> getUpFileTaskByFilepath(String filepath, long userId);

    /**
     * GROUP BY with SELECT * gives one row per padCode, and its other columns come from a row
     * SQLite picks within that group.
     */
    @Query("select * from uploading_file where userId=:userId group by padCode")
    List<UploadingFileEntity> getAllUpFileTaskGroupPadCode(long userId);

    /**
     * A constraint clash during the update rolls back the whole enclosing transaction.
     */
    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    void updateUpLoadTask(UploadingFileEntity uploadingFileEntity);
}
