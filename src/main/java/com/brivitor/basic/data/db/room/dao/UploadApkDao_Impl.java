package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.e;
import android.arch.persistence.room.f;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UploadApkEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadApkDao_Impl implements UploadApkDao {
  private final RoomDatabase __db;

  private final c_2<UploadApkEntity> __insertionAdapterOfUploadApkEntity;

  private final f __preparedStmtOfDeleteTable;

  private final f __preparedStmtOfDeleteUpLoadFile;

  private final f __preparedStmtOfDeleteUpLoadFile_1;

  private final f __preparedStmtOfDeleteByFileName;

  public UploadApkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadApkEntity = new c_2<UploadApkEntity>(__db) {
      @Override
      public String a() {
        return "INSERT OR REPLACE INTO `upload_apk`(`_id`,`ApkName`,`ApkPackageName`,`ApkPath`,`ApkSize`,`iconDrawable`,`size`,`isInstall`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void a(final android.arch.persistence.db.f stmt, final UploadApkEntity value) {
        // Positions 1 to 8 must follow the column order of the INSERT string above.
        stmt.a(1, value.get_id());
        // Nullable string fields are bound as SQL NULL when absent, because the string binder
        // cannot accept null.
        if (value.getApkName() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getApkName());
        }
        if (value.getApkPackageName() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getApkPackageName());
        }
        if (value.getApkPath() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getApkPath());
        }
        if (value.getApkSize() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getApkSize());
        }
        if (value.getIconDrawable() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getIconDrawable());
        }
        // size and isInstall are primitives and are always bound directly.
        stmt.a(7, value.getSize());
        stmt.a(8, value.getIsInstall());
      }
    };
    this.__preparedStmtOfDeleteTable = new f(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM upload_apk";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpLoadFile = new f(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM upload_apk where ApkPackageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpLoadFile_1 = new f(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM upload_apk where ApkPackageName = ? and isInstall=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileName = new f(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM upload_apk where ApkName = ? and isInstall=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUpApk(final UploadApkEntity uploadApkEntity) {
    // Each write runs inside its own transaction so a failure rolls back without partial changes.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadApkEntity.a(uploadApkEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUpApk(final List<UploadApkEntity> uploadApkEntities) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so either all entities are written or none
      // are.
      __insertionAdapterOfUploadApkEntity.a(uploadApkEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable() {
    // The statement is acquired before the transaction and released in finally so it can be
    // reused.
    final android.arch.persistence.db.f _stmt = __preparedStmtOfDeleteTable.c();
    __db.beginTransaction();
    try {
      _stmt.b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.a(_stmt);
    }
  }

  @Override
  public void deleteUpLoadFile(final String packageName) {
    final android.arch.persistence.db.f _stmt = __preparedStmtOfDeleteUpLoadFile.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null package name is bound as NULL; with "=" in SQL, NULL matches no row, so nothing is
      // deleted.
      if (packageName == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, packageName);
      }
      _stmt.b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpLoadFile.a(_stmt);
    }
  }

  @Override
  public void deleteUpLoadFile(final String packageName, final int isInstall) {
    final android.arch.persistence.db.f _stmt = __preparedStmtOfDeleteUpLoadFile_1.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (packageName == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, packageName);
      }
      // The second placeholder is the isInstall filter from the query string.
      _argIndex = 2;
      _stmt.a(_argIndex, isInstall);
      _stmt.b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpLoadFile_1.a(_stmt);
    }
  }

  @Override
  public void deleteByFileName(final String ApkName, final int isInstall) {
    final android.arch.persistence.db.f _stmt = __preparedStmtOfDeleteByFileName.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null file name binds NULL and therefore matches no rows.
      if (ApkName == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, ApkName);
      }
      _argIndex = 2;
      _stmt.a(_argIndex, isInstall);
      _stmt.b();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before the statement is released, and both happen even when execution
      // throws.
      __db.endTransaction();
      __preparedStmtOfDeleteByFileName.a(_stmt);
    }
  }

  @Override
  public List<UploadApkEntity> getAllUpApkList() {
    final String _sql = "SELECT * FROM upload_apk";
    final e _statement = e.a(_sql, 0);
    // Rows come back in no specified order since the query has no ORDER BY.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOf_id = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfApkName = _cursor.getColumnIndexOrThrow("ApkName");
      final int _cursorIndexOfApkPackageName = _cursor.getColumnIndexOrThrow("ApkPackageName");
      final int _cursorIndexOfApkPath = _cursor.getColumnIndexOrThrow("ApkPath");
      final int _cursorIndexOfApkSize = _cursor.getColumnIndexOrThrow("ApkSize");
      final int _cursorIndexOfIconDrawable = _cursor.getColumnIndexOrThrow("iconDrawable");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfIsInstall = _cursor.getColumnIndexOrThrow("isInstall");
      // An empty table yields an empty list, never null.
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
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final int _tmpIsInstall;
        _tmpIsInstall = _cursor.getInt(_cursorIndexOfIsInstall);
        _item.setIsInstall(_tmpIsInstall);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are always closed, including when getColumnIndexOrThrow fails on
      // a missing column.
      _cursor.close();
      _statement.d();
    }
  }
}
