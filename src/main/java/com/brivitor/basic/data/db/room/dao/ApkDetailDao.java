/*
 * Room DAO for the apk detail table. It has an upsert and a read of all rows, and it registers the
 * string-list converter for entity fields of that type.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.TypeConverters;

import com.brivitor.basic.data.db.room.constant.DbTblName;
import com.brivitor.basic.data.db.room.converter.StringListConverter;
import com.brivitor.basic.data.db.room.entity.ApkDetailEntity;

import java.util.List;

@Dao
@TypeConverters({StringListConverter.class})
public interface ApkDetailDao {
    // REPLACE means saving an entity whose id already exists overwrites that row instead of
    // failing.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveApkDetail(ApkDetailEntity response);

    // Returns every row with no ORDER BY, so the list order is whatever SQLite yields.
    @Query("SELECT * FROM " + DbTblName.TABLE_APK_DETAIL)
    List<ApkDetailEntity> queryAll();
}
