package com.brivitor.bizdownload.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.brivitor.bizdownload.core.DownloadTask;

/**
 * The download table: one row per task, written at start and updated on pause, finish and error.
 */
@Dao
public interface DownloadDao {

    /**
     * A task already stored under the same gameId is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DownloadTask task);

    /**
     * Matches rows by gameId and returns how many changed, 0 when the task was never stored.
     */
    @Update
    int update(DownloadTask task);

    /**
     * packageName is not the key. If several rows share it, any one of them may come back. A null
     * name matches nothing in SQL.
     */
    @Query("SELECT * FROM download WHERE packageName = :packageName LIMIT 1")
    DownloadTask queryByPackageName(String packageName);
}
