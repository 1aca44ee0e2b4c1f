/*
 * Concrete DownloadDataBase that Room instantiates. It supplies the open helper that creates,
 * drops and validates the "download" table, and it stores and checks the schema identity hash in
 * room_master_table. It also tracks invalidation for that table, clears all rows on request, and
 * lazily creates the single DownloadDaoImpl.
 */
package com.brivitor.bizdownload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.brivitor.bizdownload.db.dao.DownloadDao;
import com.brivitor.bizdownload.db.dao.DownloadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class DownloadDataBase_Impl extends DownloadDataBase {
  /**
   * volatile lets the unsynchronized first check in newDownloadDao see a fully built DAO.
   */
  private volatile DownloadDao _downloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 must match @Database(version = 2). The two hash strings are compared with the hash
    // stored in room_master_table to detect a schema that changed without a version bump.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primitive fields (gameId, sizes, versionCode) are NOT NULL, and every String column is
        // nullable, mirroring DownloadTask's field types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`gameId` INTEGER NOT NULL, `url` TEXT, `fileName` TEXT, `title` TEXT, `thumbnail` TEXT, `filePath` TEXT, `finishedSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `versionCode` INTEGER NOT NULL, `versionName` TEXT, `packageName` TEXT, `downloadState` TEXT, `oneWord` TEXT, PRIMARY KEY(`gameId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, even if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b0dc7f1ca8f9b647b68aee5b78a9cf8e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when a destructive migration recreates the schema. Every stored download row is
        // lost.
        _db.execSQL("DROP TABLE IF EXISTS `download`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so callbacks can already query the table.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected layout: each column's name, SQL type, not-null flag, and primary-key
        // position (1 for gameId, 0 otherwise). That layout is compared with the table actually on
        // disk after a migration, and any mismatch aborts opening with the expected and found
        // layouts in the message.
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(13);
        _columnsDownload.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 1));
        _columnsDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownload.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsDownload.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDownload.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsDownload.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsDownload.put("finishedSize", new TableInfo.Column("finishedSize", "INTEGER", true, 0));
        _columnsDownload.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0));
        _columnsDownload.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
        _columnsDownload.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0));
        _columnsDownload.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsDownload.put("downloadState", new TableInfo.Column("downloadState", "TEXT", false, 0));
        _columnsDownload.put("oneWord", new TableInfo.Column("oneWord", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(_db, "download");
        if (! _infoDownload.equals(_existingDownload)) {
          throw new IllegalStateException("Migration didn't properly handle download(com.brivitor.bizdownload.core.DownloadTask).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
      }
    }, "b0dc7f1ca8f9b647b68aee5b78a9cf8e", "da2fa087e458bbc46ad86875c5e3a9c3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the "download" table is observed, so observers are notified only when it changes.
    return new InvalidationTracker(this, "download");
  }

  @Override
  public void clearAllTables() {
    // Rejects the main thread even though the builder allows main-thread queries. Rows are deleted
    // in a transaction. The WAL checkpoint and VACUUM run afterwards because VACUUM cannot execute
    // inside an open transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao newDownloadDao() {
    // Double-checked creation guarantees one DAO per database instance. Later calls skip the lock.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }
}
