package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.e;
import android.arch.persistence.room.f;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.PhoneHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class PhoneHistoryDao_Impl implements PhoneHistoryDao {
  private final RoomDatabase __db;

  private final c_2<PhoneHistoryEntity> __insertionAdapterOfPhoneHistoryEntity;

  private final f __preparedStmtOfDeletePhoneHistoryFromDatabase;

  public PhoneHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneHistoryEntity = new c_2<PhoneHistoryEntity>(__db) {
      @Override
      public String a() {
        return "INSERT OR REPLACE INTO `phone_history`(`id`,`phone`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void a(final android.arch.persistence.db.f stmt, final PhoneHistoryEntity value) {
        stmt.a(1, value.getId());
        // A null phone is bound as SQL NULL, since the string binder cannot take null.
        if (value.getPhone() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getPhone());
        }
      }
    };
    this.__preparedStmtOfDeletePhoneHistoryFromDatabase = new f(__db) {
      @Override
      public String a() {
        final String _query = "delete from phone_history where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PhoneHistoryEntity entity) {
    // The insert runs in its own transaction and is rolled back if binding or execution throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoneHistoryEntity.a(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePhoneHistoryFromDatabase(final int id) {
    // The prepared delete statement is borrowed here and must be handed back in the finally block,
    // even on failure.
    final android.arch.persistence.db.f _stmt = __preparedStmtOfDeletePhoneHistoryFromDatabase.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.a(_argIndex, id);
      _stmt.b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for reuse by the next delete call.
      __preparedStmtOfDeletePhoneHistoryFromDatabase.a(_stmt);
    }
  }

  @Override
  public List<PhoneHistoryEntity> get() {
    final String _sql = "SELECT * FROM phone_history ORDER BY id";
    final e _statement = e.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      // The list is presized to the cursor's row count; an empty table yields an empty list, never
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
      // Cursor and query statement are released even if a column lookup throws.
      _cursor.close();
      _statement.d();
    }
  }
}
