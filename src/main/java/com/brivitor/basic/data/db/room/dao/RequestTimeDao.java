/*
 * Declares storage for request timestamps: a write replaces a row it clashes with, and the read
 * returns the row with the smallest lastRequestTime, or null when the table is empty.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brivitor.basic.data.db.room.entity.RequestTimeEntity;

@Dao
public interface RequestTimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(RequestTimeEntity entity);

    @Query("SELECT * FROM request_time_entity ORDER BY lastRequestTime LIMIT 1")
    RequestTimeEntity get();
}
