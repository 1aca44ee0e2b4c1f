/*
 * Implements PhoneHistoryDao on a RoomDatabase by building one insertion adapter and one reusable
 * delete statement in the constructor, which every later call shares. Each write runs inside a
 * transaction that is marked successful only after the statement finishes, so an exception leaves
 * the transaction to roll back in endTransaction. The read runs a query and copies each cursor row
 * into a new PhoneHistoryEntity, then closes the cursor in finally.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.PhoneHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class PhoneHistoryDao_Impl implements PhoneHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhoneHistoryEntity> __insertionAdapterOfPhoneHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeletePhoneHistoryFromDatabase;

  public PhoneHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneHistoryEntity = new EntityInsertionAdapter<PhoneHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is not written
        // under id 0; with OR REPLACE, a nonzero id that matches an existing row overwrites that
        // row.
        return "INSERT OR REPLACE INTO `phone_history`(`id`,`phone`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final android.arch.persistence.db.SupportSQLiteStatement stmt, final PhoneHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        // A null phone is bound explicitly as SQL NULL rather than passed to bindString.
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
      }
    };
    this.__preparedStmtOfDeletePhoneHistoryFromDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from phone_history where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PhoneHistoryEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoneHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePhoneHistoryFromDatabase(final int id) {
    // The shared statement is taken before the transaction and handed back in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhoneHistoryFromDatabase.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // An id with no matching row deletes nothing and raises no error.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePhoneHistoryFromDatabase.release(_stmt);
    }
  }

  @Override
  public List<PhoneHistoryEntity> get() {
    final String _sql = "SELECT * FROM phone_history ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the result has no id or phone column, before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      // The list is sized to the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<PhoneHistoryEntity> _result = new ArrayList<PhoneHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhoneHistoryEntity _item;
        _item = new PhoneHistoryEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
