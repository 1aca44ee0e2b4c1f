/*
 * Stores and reads upload-task records in the SQLite table uploading_file through Room, turning
 * UploadingFileEntity objects into 16 bound statement parameters and turning cursor rows back into
 * entities. The constructor builds three reusable statement holders (insert, update by _id, delete
 * by padCode and filepath), and each write method runs one of them inside a database transaction
 * that commits only if the statement returns without throwing. Read methods acquire a pooled
 * RoomSQLiteQuery, bind arguments, walk the cursor, and close the cursor and release the query in
 * a finally block. Every write and read goes through the single RoomDatabase passed to the
 * constructor.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UploadFileDao against one RoomDatabase; the SQL text and column lists here must stay
 * in step with the uploading_file schema and the getters and setters of UploadingFileEntity,
 * because each column is addressed by name or position.
 */
@SuppressWarnings("unchecked")
public class UploadFileDao_Impl implements UploadFileDao {
  /**
   * Database used for every transaction and query; all adapters below are built on it, so they
   * share its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binder; reused by both insertUpLoadTask
   * overloads.
   */
  private final EntityInsertionAdapter<UploadingFileEntity> __insertionAdapterOfUploadingFileEntity;

  /**
   * Holds the UPDATE statement keyed by _id; used by updateUpLoadTask.
   */
  private final EntityDeletionOrUpdateAdapter<UploadingFileEntity> __updateAdapterOfUploadingFileEntity;

  /**
   * Holds the parameterised delete; a statement is acquired per call and must be released
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUpLoadFile;

  /**
   * Builds the statement holders only; no SQL runs here, because each holder compiles its query
   * when it is first acquired.
   */
  public UploadFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadingFileEntity = new EntityInsertionAdapter<UploadingFileEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the positions bind() must use. nullif(?, 0) sends an id of 0 as
        // NULL, so a new entity whose id is still 0 leaves the id to the database; any other id is
        // written as given, and OR REPLACE then replaces a row that conflicts with it on a unique
        // or primary-key constraint rather than failing.
        return "INSERT OR REPLACE INTO `uploading_file`(`_id`,`upLoadFileState`,`filepath`,`filename`,`fileIcon`,`finishedSize`,`padCode`,`padName`,`autoInstall`,`packageName`,`md5`,`fileTrack`,`uploadUrl`,`userId`,`createTime`,`padId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          UploadingFileEntity value) {
        // Positions 1 to 16 follow the column list in createQuery; adding, removing or reordering
        // a column means changing both together, or values land in the wrong columns.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getUpLoadFileState());
        // String fields are checked for null because bindString does not accept null; a null field
        // is stored as SQL NULL instead.
        if (value.getFilepath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilepath());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilename());
        }
        if (value.getFileIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileIcon());
        }
        // Numeric fields are bound directly with bindLong, so they are never NULL in the table; a
        // default of 0 is stored as 0.
        stmt.bindLong(6, value.getFinishedSize());
        if (value.getPadCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPadCode());
        }
        if (value.getPadName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPadName());
        }
        if (value.getAutoInstall() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAutoInstall());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPackageName());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMd5());
        }
        if (value.getFileTrack() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileTrack());
        }
        if (value.getUploadUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUploadUrl());
        }
        // userId, createTime and padId are numeric and written as-is; padId is read back with
        // getInt, so values beyond the int range would not survive a round trip.
        stmt.bindLong(14, value.getUserId());
        stmt.bindLong(15, value.getCreateTime());
        stmt.bindLong(16, value.getPadId());
      };
    };
    this.__updateAdapterOfUploadingFileEntity = new EntityDeletionOrUpdateAdapter<UploadingFileEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, _id included, is rewritten from the entity, and the WHERE clause matches
        // on the entity's current _id. OR ROLLBACK means a constraint violation rolls back the
        // whole surrounding transaction instead of only this statement.
        return "UPDATE OR ROLLBACK `uploading_file` SET `_id` = ?,`upLoadFileState` = ?,`filepath` = ?,`filename` = ?,`fileIcon` = ?,`finishedSize` = ?,`padCode` = ?,`padName` = ?,`autoInstall` = ?,`packageName` = ?,`md5` = ?,`fileTrack` = ?,`uploadUrl` = ?,`userId` = ?,`createTime` = ?,`padId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          UploadingFileEntity value) {
        // Parameters 1 to 16 mirror the insert binder so both statements store the same values for
        // the same entity.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getUpLoadFileState());
        if (value.getFilepath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilepath());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilename());
        }
        if (value.getFileIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileIcon());
        }
        stmt.bindLong(6, value.getFinishedSize());
        if (value.getPadCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPadCode());
        }
        if (value.getPadName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPadName());
        }
        if (value.getAutoInstall() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAutoInstall());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPackageName());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMd5());
        }
        if (value.getFileTrack() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileTrack());
        }
        if (value.getUploadUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUploadUrl());
        }
        stmt.bindLong(14, value.getUserId());
        stmt.bindLong(15, value.getCreateTime());
        stmt.bindLong(16, value.getPadId());
        // Parameter 17 is the WHERE key; it is the same _id as parameter 1, so the row keeps its
        // id. With an _id that matches no row, the update changes nothing and raises no error.
        stmt.bindLong(17, value.get_id());
      };
    };
    // Two placeholders are filled by deleteUpLoadFile: padCode first, then filepath.
    this.__preparedStmtOfDeleteUpLoadFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions use '=', so a NULL argument never matches and a call with a null padCode
        // or filepath deletes nothing.
        final String _query = "delete from uploading_file where padCode=? and filepath=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row; the row id chosen by the database is not returned to the caller
   * or written back into the entity.
   */
  @Override
  public void insertUpLoadTask(UploadingFileEntity upLoadFileEntity) {
    // beginTransaction must precede the write and endTransaction must run in finally; skipping
    // endTransaction would leave the transaction open on this database.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadingFileEntity.insert(upLoadFileEntity);
      // Marks the transaction for commit; reached only when insert returns normally, so a thrown
      // exception makes endTransaction roll back instead.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a list of rows in one transaction, which makes the batch all-or-nothing: a
   * failure on any element rolls back the earlier ones too.
   */
  @Override
  public void insertUpLoadTask(List<UploadingFileEntity> upLoadFileEntities) {
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement, rebinding it per element; for an empty list the
      // transaction commits with no rows written.
      __insertionAdapterOfUploadingFileEntity.insert(upLoadFileEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row whose _id equals the entity's _id with all of the entity's fields; the
   * count of updated rows that handle reports is discarded, so a missing row goes unnoticed.
   */
  @Override
  public void updateUpLoadTask(UploadingFileEntity upLoadFileEntity) {
    __db.beginTransaction();
    try {
      // A constraint failure here triggers OR ROLLBACK, and the exception skips
      // setTransactionSuccessful, so endTransaction does not commit anything.
      __updateAdapterOfUploadingFileEntity.handle(upLoadFileEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row that has both the given padCode and filepath; the number of deleted rows is
   * not returned.
   */
  @Override
  public void deleteUpLoadFile(String padCode, String filepath) {
    // Acquired before the transaction so the finally block can release it even when binding or
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpLoadFile.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding NULL keeps the statement valid, but because the SQL compares with '=', a null
      // argument matches no rows.
      if (padCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, padCode);
      }
      _argIndex = 2;
      if (filepath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filepath);
      }
      // Runs the delete inside the transaction opened above; zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the shared statement returns to its holder only once
      // the transaction has closed.
      __preparedStmtOfDeleteUpLoadFile.release(_stmt);
    }
  }

  /**
   * Returns all rows with the given padCode across every userId, in the order SQLite yields them,
   * since the query has no ORDER BY; returns an empty list when none match or padCode is null.
   */
  @Override
  public List<UploadingFileEntity> getPadCodeUpFileTask(String padCode) {
    final String _sql = "select * from uploading_file where padCode = ?";
    // The second argument is the number of placeholders; it must equal the count of '?' in the SQL
    // or binding fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (padCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, padCode);
    }
    // Runs outside any transaction opened here; the cursor and pooled query are freed in the
    // finally block whether mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, so renaming a column in the schema
      // breaks these reads.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
      final int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
      final int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
      final int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPadId = _cursor.getColumnIndexOrThrow("padId");
      // Presized to the cursor's row count, so the list does not grow while rows are added.
      final List<UploadingFileEntity> _result = new ArrayList<UploadingFileEntity>(_cursor.getCount());
      // Each row becomes a new entity; text columns that are NULL come back as null strings
      // through getString.
      while(_cursor.moveToNext()) {
        final UploadingFileEntity _item;
        _item = new UploadingFileEntity();
        // _id and padId are read as int while userId, finishedSize and createTime are read as
        // long, matching the setter types.
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setFileIcon(_cursor.getString(_cursorIndexOfFileIcon));
        _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
        _item.setPadCode(_cursor.getString(_cursorIndexOfPadCode));
        _item.setPadName(_cursor.getString(_cursorIndexOfPadName));
        _item.setAutoInstall(_cursor.getString(_cursorIndexOfAutoInstall));
        _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _item.setFileTrack(_cursor.getString(_cursorIndexOfFileTrack));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPadId(_cursor.getInt(_cursorIndexOfPadId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns the query object to the pool only
      // after its results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows for one user and one filepath; the argument order in the method differs from
   * the SQL, where userId binds to position 1 and filepath to position 2.
   */
  @Override
  public List<UploadingFileEntity> getUpFileTaskByFilepath(String filepath, long userId) {
    final String _sql = "select * from uploading_file where userId=? and filepath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // userId is a primitive long, so it is bound without a null check; only filepath can be NULL,
    // and then no row matches.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (filepath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filepath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
      final int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
      final int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
      final int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPadId = _cursor.getColumnIndexOrThrow("padId");
      final List<UploadingFileEntity> _result = new ArrayList<UploadingFileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadingFileEntity _item;
        _item = new UploadingFileEntity();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setFileIcon(_cursor.getString(_cursorIndexOfFileIcon));
        _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
        _item.setPadCode(_cursor.getString(_cursorIndexOfPadCode));
        _item.setPadName(_cursor.getString(_cursorIndexOfPadName));
        _item.setAutoInstall(_cursor.getString(_cursorIndexOfAutoInstall));
        _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _item.setFileTrack(_cursor.getString(_cursorIndexOfFileTrack));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPadId(_cursor.getInt(_cursorIndexOfPadId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for a user and padCode whose filepath differs from the given one; with a single
   * value, 'not in (?)' acts like '!='.
   */
  @Override
  public List<UploadingFileEntity> getUpFileTaskNotInFilepath(String padCode, String filepath,
      long userId) {
    // Rows whose stored filepath is NULL are excluded, because NULL NOT IN (x) is not true;
    // likewise a null filepath argument yields an empty result.
    final String _sql = "select * from uploading_file where userId =? and padCode = ? and filepath not in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (padCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, padCode);
    }
    _argIndex = 3;
    // Position 3 fills the single slot inside 'not in (?)'; only one path can be excluded per
    // call.
    if (filepath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filepath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
      final int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
      final int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
      final int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPadId = _cursor.getColumnIndexOrThrow("padId");
      final List<UploadingFileEntity> _result = new ArrayList<UploadingFileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadingFileEntity _item;
        _item = new UploadingFileEntity();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setFileIcon(_cursor.getString(_cursorIndexOfFileIcon));
        _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
        _item.setPadCode(_cursor.getString(_cursorIndexOfPadCode));
        _item.setPadName(_cursor.getString(_cursorIndexOfPadName));
        _item.setAutoInstall(_cursor.getString(_cursorIndexOfAutoInstall));
        _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _item.setFileTrack(_cursor.getString(_cursorIndexOfFileTrack));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPadId(_cursor.getInt(_cursorIndexOfPadId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows for a user sorted by createTime, oldest first; rows with equal createTime
   * come back in no fixed order.
   */
  @Override
  public List<UploadingFileEntity> getAllUpFileTask(long userId) {
    // The ascending order is the only ordering guarantee among these queries; callers that need a
    // stable sequence rely on this method.
    final String _sql = "select * from uploading_file where userId=? order by createTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
      final int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
      final int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
      final int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPadId = _cursor.getColumnIndexOrThrow("padId");
      final List<UploadingFileEntity> _result = new ArrayList<UploadingFileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadingFileEntity _item;
        _item = new UploadingFileEntity();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setFileIcon(_cursor.getString(_cursorIndexOfFileIcon));
        _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
        _item.setPadCode(_cursor.getString(_cursorIndexOfPadCode));
        _item.setPadName(_cursor.getString(_cursorIndexOfPadName));
        _item.setAutoInstall(_cursor.getString(_cursorIndexOfAutoInstall));
        _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _item.setFileTrack(_cursor.getString(_cursorIndexOfFileTrack));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPadId(_cursor.getInt(_cursorIndexOfPadId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row per distinct padCode for the user, for example three tasks on pads A, A and B
   * give two rows.
   */
  @Override
  public List<UploadingFileEntity> getAllUpFileTaskGroupPadCode(long userId) {
    // SELECT * with GROUP BY and no aggregate means SQLite picks the non-grouped columns from an
    // arbitrary row of each group, so filepath, state and _id in a result row need not belong to
    // any particular task; rows with NULL padCode form one group.
    final String _sql = "select * from uploading_file where userId=? group by padCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
      final int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
      final int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
      final int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPadId = _cursor.getColumnIndexOrThrow("padId");
      final List<UploadingFileEntity> _result = new ArrayList<UploadingFileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadingFileEntity _item;
        _item = new UploadingFileEntity();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setFileIcon(_cursor.getString(_cursorIndexOfFileIcon));
        _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
        _item.setPadCode(_cursor.getString(_cursorIndexOfPadCode));
        _item.setPadName(_cursor.getString(_cursorIndexOfPadName));
        _item.setAutoInstall(_cursor.getString(_cursorIndexOfAutoInstall));
        _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _item.setFileTrack(_cursor.getString(_cursorIndexOfFileTrack));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPadId(_cursor.getInt(_cursorIndexOfPadId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for one user and padCode; like the other list queries it yields an empty
   * list, never null, when nothing matches.
   */
  @Override
  public List<UploadingFileEntity> getUpFileTasksByPadCode(long userId, String padCode) {
    // Same filter as getUpFileTaskNotInFilepath without the filepath exclusion; a null padCode
    // matches no rows.
    final String _sql = "select * from uploading_file where userId=? and padCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (padCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, padCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
      final int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
      final int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
      final int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPadId = _cursor.getColumnIndexOrThrow("padId");
      final List<UploadingFileEntity> _result = new ArrayList<UploadingFileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadingFileEntity _item;
        _item = new UploadingFileEntity();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setFileIcon(_cursor.getString(_cursorIndexOfFileIcon));
        _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
        _item.setPadCode(_cursor.getString(_cursorIndexOfPadCode));
        _item.setPadName(_cursor.getString(_cursorIndexOfPadName));
        _item.setAutoInstall(_cursor.getString(_cursorIndexOfAutoInstall));
        _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _item.setFileTrack(_cursor.getString(_cursorIndexOfFileTrack));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPadId(_cursor.getInt(_cursorIndexOfPadId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single row by _id and returns null when no row has that id.
   */
  @Override
  public UploadingFileEntity getUpFileTask(int _id) {
    // The filter is on _id, so at most one row is expected; only the first row is mapped even if
    // more come back.
    final String _sql = "select * from uploading_file where _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
      final int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
      final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
      final int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
      final int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
      final int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPadId = _cursor.getColumnIndexOrThrow("padId");
      final UploadingFileEntity _result;
      // moveToFirst returns false on an empty cursor, which sends control to the null branch
      // instead of reading columns.
      if(_cursor.moveToFirst()) {
        _result = new UploadingFileEntity();
        _result.set_id(_cursor.getInt(_cursorIndexOfId));
        _result.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
        _result.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
        _result.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _result.setFileIcon(_cursor.getString(_cursorIndexOfFileIcon));
        _result.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
        _result.setPadCode(_cursor.getString(_cursorIndexOfPadCode));
        _result.setPadName(_cursor.getString(_cursorIndexOfPadName));
        _result.setAutoInstall(_cursor.getString(_cursorIndexOfAutoInstall));
        _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _result.setFileTrack(_cursor.getString(_cursorIndexOfFileTrack));
        _result.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setPadId(_cursor.getInt(_cursorIndexOfPadId));
      } else {
        // Callers must check for null; an id of 0, for example, matches only if a row was actually
        // stored with _id 0.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
