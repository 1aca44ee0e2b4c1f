/*
 * Implements RequestTimeDao on a RoomDatabase. A write binds only lastRequestTime into an INSERT
 * OR REPLACE, run inside a transaction. The read maps at most one cursor row back into a
 * RequestTimeEntity.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.RequestTimeEntity;

public class RequestTimeDao_Impl implements RequestTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RequestTimeEntity> __insertionAdapterOfRequestTimeEntity;

  public RequestTimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestTimeEntity = new EntityInsertionAdapter<RequestTimeEntity>(__db) {
      @Override
      public String createQuery() {
        // Only lastRequestTime is written, so whether a new value replaces an old row or adds
        // another depends on the table's keys; when several rows exist, get picks the earliest
        // time.
        return "INSERT OR REPLACE INTO `request_time_entity`(`lastRequestTime`) VALUES (?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RequestTimeEntity value) {
        stmt.bindLong(1, value.getLastRequestTime());
      }
    };
  }

  @Override
  public void insertOrUpdate(final RequestTimeEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestTimeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RequestTimeEntity get() {
    // ORDER BY is ascending, so with times 100 and 200 stored, the row holding 100 is returned.
    final String _sql = "SELECT * FROM request_time_entity ORDER BY lastRequestTime LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLastRequestTime = _cursor.getColumnIndexOrThrow("lastRequestTime");
      final RequestTimeEntity _result;
      // moveToFirst is false on an empty result, and in that case the method returns null rather
      // than an entity.
      if(_cursor.moveToFirst()) {
        _result = new RequestTimeEntity();
        final long _tmpLastRequestTime;
        _tmpLastRequestTime = _cursor.getLong(_cursorIndexOfLastRequestTime);
        _result.setLastRequestTime(_tmpLastRequestTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
