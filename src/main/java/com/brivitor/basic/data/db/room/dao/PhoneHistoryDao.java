/*
 * Declares the reads and writes on the phone_history table: all rows come back sorted by id, a
 * written entity replaces any row it clashes with, and a single row can be removed by its id.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brivitor.basic.data.db.room.entity.PhoneHistoryEntity;

import java.util.List;

@Dao
public interface PhoneHistoryDao {

    @Query("SELECT * FROM phone_history ORDER BY id")
    List<PhoneHistoryEntity> get();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PhoneHistoryEntity entity);

    @Query("delete from phone_history where id=:id")
    void deletePhoneHistoryFromDatabase(int id);
}
