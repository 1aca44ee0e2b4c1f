/*
 * Room DAO for clipboard entries, each with an id, content text and create_time. Entries are
 * matched by id or by exact content. Reads of all entries come back newest first.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brivitor.basic.data.db.room.constant.DbTblName;
import com.brivitor.basic.data.db.room.entity.ClipboardEntity;

import java.util.List;

@Dao
public interface ClipboardDao {

    /**
     * REPLACE lets an entry with an existing id overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertClipoard(ClipboardEntity clipboardEntity);

    @Query("SELECT * FROM " + DbTblName.TABLE_CLIPBOARD + " ORDER BY create_time DESC")
    List<ClipboardEntity> queryClipoardAll();

    /**
     * Returns a single entity, so when several rows share the same content only one of them comes
     * back.
     */
    @Query("SELECT * FROM " + DbTblName.TABLE_CLIPBOARD + " where content=:content")
    ClipboardEntity getClipboardByContent(String content);

    /**
     * Removes every row whose content equals the argument exactly.
     */
    @Query("delete from " + DbTblName.TABLE_CLIPBOARD + " where content=:content")
    void deleteClipboardFromDatabase(String content);

    @Query("delete from " + DbTblName.TABLE_CLIPBOARD + " where id=:id")
    void deleteClipboardById(int id);

    @Query("update " + DbTblName.TABLE_CLIPBOARD + " set content=:content where id=:id")
    void updateClipboardContent(int id, String content);

    /** 更新时间点
     * @param content
     * @param currentTimeStamp
     */
    @Query("update " + DbTblName.TABLE_CLIPBOARD + " set create_time=:currentTimeStamp where content=:content")
    void updateClipoardTime(String content, long currentTimeStamp);

    /**
     * Deletes all rows but leaves the table itself in place.
     */
    @Query("DELETE FROM " + DbTblName.TABLE_CLIPBOARD)
    void deleteClipoardTable();
}
