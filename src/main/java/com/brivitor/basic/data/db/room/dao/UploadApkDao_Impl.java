/*
 * Implements UploadApkDao on a RoomDatabase by building one insertion adapter and four reusable
 * delete statements in the constructor, one for each delete query. Every write follows the same
 * order: acquire the shared statement if there is one, begin a transaction, bind the arguments and
 * execute, mark the transaction successful, then end it and release the statement in finally. The
 * read copies all eight columns of each row into a new UploadApkEntity and closes the cursor and
 * query in finally.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UploadApkEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadApkDao_Impl implements UploadApkDao {
  private final RoomDatabase __db;

  /**
   * One adapter serves both insertUpApk overloads, so single and list inserts run the same INSERT
   * OR REPLACE statement.
   */
  private final EntityInsertionAdapter<UploadApkEntity> __insertionAdapterOfUploadApkEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpLoadFile;

  /**
   * The _1 statement belongs to the two-argument deleteUpLoadFile overload, which also matches
   * isInstall.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUpLoadFile_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  public UploadApkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadApkEntity = new EntityInsertionAdapter<UploadApkEntity>(__db) {
      @Override
      public String createQuery() {
        // A bound _id of 0 becomes NULL, so an entity with no _id set is not written under _id 0;
        // a nonzero _id that matches an existing row replaces that row.
        return "INSERT OR REPLACE INTO `upload_apk`(`_id`,`ApkName`,`ApkPackageName`,`ApkPath`,`ApkSize`,`iconDrawable`,`size`,`isInstall`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final android.arch.persistence.db.SupportSQLiteStatement stmt, final UploadApkEntity value) {
        // Bind positions 1 to 8 follow the column order in createQuery; changing one side without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.get_id());
        // Each String field is bound as SQL NULL when it is null, while size and isInstall are
        // primitives and always go in as integers.
        if (value.getApkName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApkName());
        }
        if (value.getApkPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApkPackageName());
        }
        if (value.getApkPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApkPath());
        }
        if (value.getApkSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getApkSize());
        }
        if (value.getIconDrawable() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIconDrawable());
        }
        stmt.bindLong(7, value.getSize());
        stmt.bindLong(8, value.getIsInstall());
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_apk";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpLoadFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_apk where ApkPackageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpLoadFile_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_apk where ApkPackageName = ? and isInstall=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_apk where ApkName = ? and isInstall=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUpApk(final UploadApkEntity uploadApkEntity) {
    // The single insert gets its own transaction, so a failure rolls back only this row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadApkEntity.insert(uploadApkEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUpApk(final List<UploadApkEntity> uploadApkEntities) {
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and none of the list is kept; an empty list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadApkEntity.insert(uploadApkEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable() {
    // Removes every row of upload_apk; on an empty table it changes nothing and does not fail.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public void deleteUpLoadFile(final String packageName) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpLoadFile.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null packageName binds NULL, and ApkPackageName = NULL is never true in SQL, so no row
      // is deleted.
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared statement is returned whether the delete
      // succeeded or threw.
      __preparedStmtOfDeleteUpLoadFile.release(_stmt);
    }
  }

  @Override
  public void deleteUpLoadFile(final String packageName, final int isInstall) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpLoadFile_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _argIndex = 2;
      // Both conditions must hold: deleting ("pkg", 1) removes rows of pkg with isInstall 1 and
      // leaves a pkg row whose isInstall is 0.
      _stmt.bindLong(_argIndex, isInstall);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpLoadFile_1.release(_stmt);
    }
  }

  @Override
  public void deleteByFileName(final String ApkName, final int isInstall) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // As with package names, a null ApkName binds NULL and matches no row.
      if (ApkName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ApkName);
      }
      _argIndex = 2;
      // isInstall is bound as an integer in the second slot, matching the second ? in the query.
      _stmt.bindLong(_argIndex, isInstall);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileName.release(_stmt);
    }
  }

  @Override
  public List<UploadApkEntity> getAllUpApkList() {
    // There is no ORDER BY, so the rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM upload_apk";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; a missing column throws before any row
      // is copied.
      final int _cursorIndexOf_id = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfApkName = _cursor.getColumnIndexOrThrow("ApkName");
      final int _cursorIndexOfApkPackageName = _cursor.getColumnIndexOrThrow("ApkPackageName");
      final int _cursorIndexOfApkPath = _cursor.getColumnIndexOrThrow("ApkPath");
      final int _cursorIndexOfApkSize = _cursor.getColumnIndexOrThrow("ApkSize");
      final int _cursorIndexOfIconDrawable = _cursor.getColumnIndexOrThrow("iconDrawable");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfIsInstall = _cursor.getColumnIndexOrThrow("isInstall");
      // The list is sized to the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<UploadApkEntity> _result = new ArrayList<UploadApkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadApkEntity _item;
        _item = new UploadApkEntity();
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
        _item.set_id(_tmp_id);
        final String _tmpApkName;
        _tmpApkName = _cursor.getString(_cursorIndexOfApkName);
        _item.setApkName(_tmpApkName);
        final String _tmpApkPackageName;
        _tmpApkPackageName = _cursor.getString(_cursorIndexOfApkPackageName);
        _item.setApkPackageName(_tmpApkPackageName);
        final String _tmpApkPath;
        _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
        _item.setApkPath(_tmpApkPath);
        final String _tmpApkSize;
        _tmpApkSize = _cursor.getString(_cursorIndexOfApkSize);
        _item.setApkSize(_tmpApkSize);
        final String _tmpIconDrawable;
        _tmpIconDrawable = _cursor.getString(_cursorIndexOfIconDrawable);
        _item.setIconDrawable(_tmpIconDrawable);
        final long _tmpSize;
        // size is read as a long and isInstall as an int, matching how they were bound when
        // written.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final int _tmpIsInstall;
        _tmpIsInstall = _cursor.getInt(_cursorIndexOfIsInstall);
        _item.setIsInstall(_tmpIsInstall);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
