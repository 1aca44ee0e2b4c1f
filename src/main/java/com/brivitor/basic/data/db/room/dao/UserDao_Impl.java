/*
 * Implements UserDao against the user_info_room table with Room: one insert-or-replace, four
 * single-column updates keyed by userid, a delete by userid, and a read of every row newest first.
 * The constructor builds one insertion adapter and five shared statements, all over the same
 * RoomDatabase. Each write method acquires its statement, binds the parameters, runs it inside a
 * transaction and releases it in a finally block. Null arguments are bound as SQL NULL rather than
 * rejected. The read maps each cursor row into a new UserEntity and, in a finally block, closes
 * the cursor and returns the query object to its pool.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * Every statement below is compiled against this database, and its transactions wrap every
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Binds all six columns of a UserEntity into the INSERT built by createQuery.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Each shared statement caches one compiled query; acquire hands it out when it is free, so
   * every caller must release it after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUseRloginTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserPassword;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserIconUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserNickName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserInfoFromDatabase;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique or primary key
        // replace that row instead of failing, so inserting the same user again overwrites it.
        return "INSERT OR REPLACE INTO `user_info_room`(`username`,`password`,`userid`,`iconurl`,`nickname`,`create_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserEntity value) {
        // Parameter positions 1 to 6 follow the column order in the INSERT; a null string is bound
        // with bindNull because bindString rejects null.
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserid());
        }
        if (value.getIconurl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconurl());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickname());
        }
        // create_time is read as a primitive long, so it needs no null check.
        stmt.bindLong(6, value.getCreate_time());
      }
    };
    this.__preparedStmtOfUpdateUseRloginTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new create_time value and parameter 2 the userid to match;
        // updateUseRloginTime writes its time into this column.
        final String _query = "update user_info_room set create_time=? where userid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserPassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user_info_room set password=? where userid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserIconUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user_info_room set iconurl=? where userid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user_info_room set nickname=? where userid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserInfoFromDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user_info_room where userid=?";
        return _query;
      }
    };
  }

  @Override
  public void insertNewUserIntoDataBase(UserEntity userEntity) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUseRloginTime(String userId, long time) {
    // The statement is acquired before the transaction starts and released after it ends, both in
    // finally, so it goes back for reuse even when the update throws.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUseRloginTime.acquire();
    __db.beginTransaction();
    try {
      // Example: updateUseRloginTime("u1", 500) binds ?1=500 and ?2='u1', which sets create_time
      // to 500 on rows whose userid is 'u1'.
      _stmt.bindLong(1, time);
      // A null userId binds NULL, and because userid=NULL is never true in SQL, no row is changed.
      if (userId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, userId);
      }
      // The returned count of changed rows is dropped; zero matches is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUseRloginTime.release(_stmt);
    }
  }

  @Override
  public void updateUserPassword(String userId, String password) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserPassword.acquire();
    __db.beginTransaction();
    try {
      // The value is bound first and the userid second, matching "set password=? where userid=?".
      if (password == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, password);
      }
      if (userId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserPassword.release(_stmt);
    }
  }

  @Override
  public void updateUserIconUrl(String userId, String iconUrl) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserIconUrl.acquire();
    __db.beginTransaction();
    try {
      if (iconUrl == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, iconUrl);
      }
      if (userId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserIconUrl.release(_stmt);
    }
  }

  @Override
  public void updateUserNickName(String userId, String nickName) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserNickName.acquire();
    __db.beginTransaction();
    try {
      // Example: updateUserNickName("u1", "Bob") runs "update user_info_room set nickname='Bob'
      // where userid='u1'".
      if (nickName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, nickName);
      }
      if (userId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserNickName.release(_stmt);
    }
  }

  @Override
  public void deleteUserInfoFromDatabase(String userId) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserInfoFromDatabase.acquire();
    __db.beginTransaction();
    try {
      // Every row with this userid is removed, not just the first.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserInfoFromDatabase.release(_stmt);
    }
  }

  @Override
  public List<UserEntity> getUserInfoFromDatabase() {
    // Newest first: rows with create_time 100 and 200 come back as 200, then 100.
    final String _sql = "select * from user_info_room order by create_time desc";
    // The 0 says the query has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if the
      // table lacks a column.
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfIconurl = _cursor.getColumnIndexOrThrow("iconurl");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        final String _tmpUsername;
        // A NULL column comes back from getString as null, so any string field of the entity may
        // be null.
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpIconurl;
        _tmpIconurl = _cursor.getString(_cursorIndexOfIconurl);
        _item.setIconurl(_tmpIconurl);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the query object is then returned to its pool, even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
