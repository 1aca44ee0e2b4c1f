/*
 * Declares the Room DAO for the `upload_file_history` table; Room builds the implementation from
 * these annotations. Inserts replace conflicting rows, and updates roll back the enclosing
 * transaction on a conflict. The list queries sort by createTime, newest first.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.brivitor.basic.data.db.room.entity.UploadFileHistoryEntity;

import java.util.List;

@Dao
public interface UploadFileHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadFileHistory(UploadFileHistoryEntity history);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadFileHistories(List<UploadFileHistoryEntity> histories);

    @Delete
    void deleteUploadFileHistory(UploadFileHistoryEntity history);

    @Delete
    void deleteUploadFileHistories(List<UploadFileHistoryEntity> histories);

    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    void updateUploadFileHistory(UploadFileHistoryEntity history);

    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    void updateUploadFileHistories(List<UploadFileHistoryEntity> histories);

    @Query("select * from upload_file_history order by createTime desc")
    List<UploadFileHistoryEntity> getAllUploadFileHistories();

    /**
     * There is no offset, so this always returns the newest pageSize rows; a pageSize of 10 yields
     * the ten most recent.
     */
    @Query("select * from upload_file_history order by createTime desc limit :pageSize")
    List<UploadFileHistoryEntity> getUploadFileHistories(int pageSize);

    /**
     * The WHERE clause skips rows already at the target value, so only rows whose status differs
     * are written.
     */
    @Query("update upload_file_history set readStatus=:readStatus where readStatus!=:readStatus")
    void updateHistoriesReadStatus(int readStatus);

    /**
     * Removes every history row.
     */
    @Query("delete from upload_file_history")
    void deleteAllUploadFileHistory();
}
