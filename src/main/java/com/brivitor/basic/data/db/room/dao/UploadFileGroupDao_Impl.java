/*
 * Implements UploadFileGroupDao over the `uploading_file_group` table of a RoomDatabase. The
 * constructor builds insert, delete and update adapters and four shared SQL statements once, and
 * the methods reuse them for the object's lifetime. Each write method opens a transaction on
 * `__db`, runs one adapter or statement, marks the transaction successful and ends it in a finally
 * block, so a thrown exception rolls the write back. Statements taken with acquire() are released
 * after the transaction ends. Read methods bind arguments into a pooled RoomSQLiteQuery and map
 * cursor rows to UploadingFileGroupEntity, then close the cursor and release the query in finally.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UploadingFileGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadFileGroupDao_Impl implements UploadFileGroupDao {
  /**
   * Database that every adapter and statement is compiled against; all transactions in this class
   * are opened and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole entities; used by both insertUploadFileGroup overloads.
   */
  private final EntityInsertionAdapter<UploadingFileGroupEntity> __insertionAdapterOfUploadingFileGroupEntity;

  /**
   * Deletes rows by `_id` only; the entity's other fields are ignored when matching.
   */
  private final EntityDeletionOrUpdateAdapter<UploadingFileGroupEntity> __deletionAdapterOfUploadingFileGroupEntity;

  /**
   * Rewrites every column of the row whose `_id` matches the entity's `_id`.
   */
  private final EntityDeletionOrUpdateAdapter<UploadingFileGroupEntity> __updateAdapterOfUploadingFileGroupEntity;

  /**
   * Sets totalPadCount on rows matched by userId and filepath; used by the three-argument
   * updateUploadFileTotalPadCount.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadFileTotalPadCount;

  /**
   * Sets totalPadCount on the row matched by `_id`; used by the two-argument overload.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadFileTotalPadCount_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadFileStatus;

  /**
   * Deletes every row in the table, for all users.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUploadFileGroup;

  public UploadFileGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadingFileGroupEntity = new EntityInsertionAdapter<UploadingFileGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces an existing conflicting row instead of failing. nullif(?, 0)
        // turns an `_id` of 0 into NULL so SQLite picks the rowid: an entity with `_id` 0 gets a
        // new id, while one with `_id` 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `uploading_file_group`(`_id`,`filepath`,`filename`,`fileIcon`,`packageName`,`upLoadFileState`,`md5`,`totalPadCount`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UploadingFileGroupEntity value) {
        // Bound first to match the nullif placeholder, so a zero id here means "assign a new id".
        stmt.bindLong(1, value.get_id());

        // String columns are bound as NULL when the getter returns null; positions 2–9 must follow
        // the column order of the INSERT.
        if (value.getFilepath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilepath());
        }

        if (value.getFilename() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilename());
        }

        if (value.getFileIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileIcon());
        }

        if (value.getPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageName());
        }

        // State, pad count and userId come from primitive getters, so they are always bound as
        // numbers, never NULL.
        stmt.bindLong(6, value.getUpLoadFileState());

        if (value.getMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMd5());
        }

        stmt.bindLong(8, value.getTotalPadCount());

        stmt.bindLong(9, value.getUserId());
      }
    };
    this.__deletionAdapterOfUploadingFileGroupEntity = new EntityDeletionOrUpdateAdapter<UploadingFileGroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `uploading_file_group` WHERE `_id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UploadingFileGroupEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfUploadingFileGroupEntity = new EntityDeletionOrUpdateAdapter<UploadingFileGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ROLLBACK makes a constraint violation roll back the whole enclosing
        // transaction, including earlier updates in a list update.
        return "UPDATE OR ROLLBACK `uploading_file_group` SET `_id` = ?,`filepath` = ?,`filename` = ?,`fileIcon` = ?,`packageName` = ?,`upLoadFileState` = ?,`md5` = ?,`totalPadCount` = ?,`userId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UploadingFileGroupEntity value) {
        // Position 1 sets `_id` and position 10 is the WHERE key; both come from get_id(), so an
        // update never changes a row's id.
        stmt.bindLong(1, value.get_id());

        if (value.getFilepath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilepath());
        }

        if (value.getFilename() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilename());
        }

        if (value.getFileIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileIcon());
        }

        if (value.getPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageName());
        }

        stmt.bindLong(6, value.getUpLoadFileState());

        if (value.getMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMd5());
        }

        stmt.bindLong(8, value.getTotalPadCount());

        stmt.bindLong(9, value.getUserId());

        stmt.bindLong(10, value.get_id());
      }
    };
    this.__preparedStmtOfUpdateUploadFileTotalPadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update uploading_file_group set totalPadCount=? where userId=? and filepath=?";
      }
    };
    this.__preparedStmtOfUpdateUploadFileTotalPadCount_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update uploading_file_group set totalPadCount=? where _id=?";
      }
    };
    this.__preparedStmtOfUpdateUploadFileStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update uploading_file_group set upLoadFileState=? where _id=?";
      }
    };
    this.__preparedStmtOfDeleteAllUploadFileGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from uploading_file_group";
      }
    };
  }

  @Override
  public void insertUploadFileGroup(UploadingFileGroupEntity file) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadingFileGroupEntity.insert(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUploadFileGroup(List<UploadingFileGroupEntity> files) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so an exception part way through leaves
      // none of the rows written.
      __insertionAdapterOfUploadingFileGroupEntity.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUploadFileGroup(UploadingFileGroupEntity file) {
    __db.beginTransaction();
    try {
      // Deletes the row whose `_id` matches; if no row matches, nothing changes and no error is
      // raised.
      __deletionAdapterOfUploadingFileGroupEntity.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUploadFileGroups(List<UploadingFileGroupEntity> files) {
    __db.beginTransaction();
    try {
      // One delete per entity, all inside the same transaction.
      __deletionAdapterOfUploadingFileGroupEntity.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUploadFileGroup(UploadingFileGroupEntity file) {
    __db.beginTransaction();
    try {
      // An entity whose `_id` matches no row updates nothing.
      __updateAdapterOfUploadingFileGroupEntity.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUploadFileGroup(List<UploadingFileGroupEntity> files) {
    __db.beginTransaction();
    try {
      // All updates share one transaction; a ROLLBACK conflict on any entity undoes the whole
      // batch.
      __updateAdapterOfUploadingFileGroupEntity.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUploadFileTotalPadCount(long userId, int totalCount, String filepath) {
    // acquire() hands out the shared compiled statement. It must be given back with release() in
    // the finally block, after endTransaction, so later calls can reuse it.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadFileTotalPadCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bind positions follow the SQL placeholders: totalCount for SET first, then userId and
      // filepath for WHERE.
      _stmt.bindLong(_argIndex, totalCount);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      _argIndex = 3;
      // A null filepath binds NULL, and `filepath = NULL` is never true in SQL, so no row is
      // updated.
      if (filepath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filepath);
      }
      // The affected-row count is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadFileTotalPadCount.release(_stmt);
    }
  }

  @Override
  public void updateUploadFileTotalPadCount(int _id, int totalCount) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadFileTotalPadCount_1.acquire();
    __db.beginTransaction();
    try {
      // Example: updateUploadFileTotalPadCount(7, 12) binds 12 then 7, running `set
      // totalPadCount=12 where _id=7`.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, totalCount);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, _id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadFileTotalPadCount_1.release(_stmt);
    }
  }

  @Override
  public void updateUploadFileStatus(int _id, int state) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadFileStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new state is bound to SET first and `_id` to WHERE second; updateUploadFileStatus(3,
      // 2) sets upLoadFileState 2 on row 3.
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, _id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadFileStatus.release(_stmt);
    }
  }

  @Override
  public void deleteAllUploadFileGroup() {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUploadFileGroup.acquire();
    __db.beginTransaction();
    try {
      // No arguments are bound; this removes rows of all users in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUploadFileGroup.release(_stmt);
    }
  }

  @Override
  public List<UploadingFileGroupEntity> getAllUploadFileGroups(long userId) {
    // Only rows of the given user are returned, in whatever order SQLite produces, since there is
    // no ORDER BY.
    final String _sql = "select * from uploading_file_group where userId=?";
    // The second argument is the placeholder count; the query object comes from a pool and must be
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The read runs outside any explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalPadCount = _cursor.getColumnIndexOrThrow("totalPadCount");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // Pre-sized to the row count; with no matching rows the loop is skipped and an empty list,
      // not null, is returned.
      final List<UploadingFileGroupEntity> _result = new ArrayList<UploadingFileGroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFilepath;
        _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final String _tmpFileIcon;
        _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final int _tmpTotalPadCount;
        _tmpTotalPadCount = _cursor.getInt(_cursorIndexOfTotalPadCount);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        // The constructor takes six columns; `_id`, upLoadFileState and md5 are filled in by
        // setters afterwards.
        final UploadingFileGroupEntity _item = new UploadingFileGroupEntity(_tmpFilepath,_tmpFilename,_tmpFileIcon,_tmpPackageName,_tmpTotalPadCount,_tmpUserId);
        // `_id` is read as an int, although the adapters bind it as a long.
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so the cursor is closed and the pooled query returned
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadingFileGroupEntity getUploadFileGroup(long userId, String filepath) {
    final String _sql = "select * from uploading_file_group where userId=? and filepath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // As in the update, a null filepath binds NULL, which matches no row, so the method returns
    // null.
    if (filepath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filepath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalPadCount = _cursor.getColumnIndexOrThrow("totalPadCount");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final UploadingFileGroupEntity _result;
      // Only the first row is mapped; any further matching rows are ignored, and no match yields
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpFilepath;
        _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final String _tmpFileIcon;
        _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final int _tmpTotalPadCount;
        _tmpTotalPadCount = _cursor.getInt(_cursorIndexOfTotalPadCount);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result = new UploadingFileGroupEntity(_tmpFilepath,_tmpFilename,_tmpFileIcon,_tmpPackageName,_tmpTotalPadCount,_tmpUserId);
        _result.set_id(_cursor.getInt(_cursorIndexOfId));
        _result.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadingFileGroupEntity getUploadFileGroup(int _id) {
    // Looks up a single row by `_id`; returns null when no row has that id.
    final String _sql = "select * from uploading_file_group where _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalPadCount = _cursor.getColumnIndexOrThrow("totalPadCount");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final UploadingFileGroupEntity _result;
      // Reads at most one row even if the cursor holds several.
      if(_cursor.moveToFirst()) {
        final String _tmpFilepath;
        _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final String _tmpFileIcon;
        _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final int _tmpTotalPadCount;
        _tmpTotalPadCount = _cursor.getInt(_cursorIndexOfTotalPadCount);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result = new UploadingFileGroupEntity(_tmpFilepath,_tmpFilename,_tmpFileIcon,_tmpPackageName,_tmpTotalPadCount,_tmpUserId);
        _result.set_id(_cursor.getInt(_cursorIndexOfId));
        _result.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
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
