/*
 * Supplies the concrete Room database behind RFDatabase. It describes ten tables, builds the
 * SQLite open helper that creates, checks and drops them, and hands out ten lazily created DAO
 * objects. When the database opens, RoomOpenHelper calls back into the anonymous delegate:
 * createAllTables on a fresh file, validateMigration after a version change to compare each
 * table's live schema with the expected one, and onOpen to store the handle and start invalidation
 * tracking. The table names repeat in five places (drop, create, validate, the invalidation
 * tracker and clearAllTables), so a table added or renamed has to change in all of them, together
 * with the identity hash. Each DAO getter fills its own volatile field under the instance lock.
 */
package com.brivitor.basic.data.db.room.database;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.util.TableInfo;

import com.brivitor.basic.data.db.room.dao.ApkDetailDao;
import com.brivitor.basic.data.db.room.dao.ApkDetailDao_Impl;
import com.brivitor.basic.data.db.room.dao.ClipboardDao;
import com.brivitor.basic.data.db.room.dao.ClipboardDao_Impl;
import com.brivitor.basic.data.db.room.dao.PhoneHistoryDao;
import com.brivitor.basic.data.db.room.dao.PhoneHistoryDao_Impl;
import com.brivitor.basic.data.db.room.dao.RequestTimeDao;
import com.brivitor.basic.data.db.room.dao.RequestTimeDao_Impl;
import com.brivitor.basic.data.db.room.dao.UploadApkDao;
import com.brivitor.basic.data.db.room.dao.UploadApkDao_Impl;
import com.brivitor.basic.data.db.room.dao.UploadFileDao;
import com.brivitor.basic.data.db.room.dao.UploadFileDao_Impl;
import com.brivitor.basic.data.db.room.dao.UploadFileGroupDao;
import com.brivitor.basic.data.db.room.dao.UploadFileGroupDao_Impl;
import com.brivitor.basic.data.db.room.dao.UploadFileHistoryDao;
import com.brivitor.basic.data.db.room.dao.UploadFileHistoryDao_Impl;
import com.brivitor.basic.data.db.room.dao.UploadOneDayFileDao;
import com.brivitor.basic.data.db.room.dao.UploadOneDayFileDao_Impl;
import com.brivitor.basic.data.db.room.dao.UserDao;
import com.brivitor.basic.data.db.room.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass that RFDatabase's abstract DAO accessors and Room's schema hooks resolve to.
 * An instance owns the cached DAOs below, and each DAO is constructed with this instance, so its
 * queries go through the same open helper and transactions.
 */
public class RFDatabase_Impl extends RFDatabase {
  /**
   * Cached DAO, null until apkDetailDao() first runs. It is volatile so that a thread seeing a
   * non-null value on the unlocked fast path also sees a fully constructed object. The nine fields
   * below follow the same rule for their own getters.
   */
  private volatile ApkDetailDao _apkDetailDao;

  private volatile RequestTimeDao _requestTimeDao;

  private volatile UploadApkDao _uploadApkDao;

  private volatile UploadFileDao _uploadFileDao;

  private volatile UploadFileGroupDao _uploadFileGroupDao;

  private volatile UploadFileHistoryDao _uploadFileHistoryDao;

  private volatile UploadOneDayFileDao _uploadOneDayFileDao;

  private volatile UserDao _userDao;

  private volatile PhoneHistoryDao _phoneHistoryDao;

  private volatile ClipboardDao _clipboardDao;

  /**
   * Builds the SQLite open helper Room uses for every connection. The RoomOpenHelper callback
   * carries schema version 2 and two hash strings. On open, Room compares the hash stored in
   * room_master_table with the first string, and accepts the second as a legacy form. On a version
   * change it runs the configured migrations and then validateMigration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. Raising it without a matching migration makes Room either fail
    // on open or, where destructive fallback is enabled in the configuration, call dropAllTables
    // and then createAllTables, which loses every row.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Drops the ten tables; Room's destructive fallback calls this before recreating them. IF
      // EXISTS keeps a statement from failing when an older file never had that table. Indexes go
      // with their tables, and room_master_table is left in place.
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Order carries no dependency here, because none of the ten TableInfo definitions below
        // declares a foreign key.
        db.execSQL("DROP TABLE IF EXISTS `app_bean`");
        db.execSQL("DROP TABLE IF EXISTS `request_time_entity`");
        db.execSQL("DROP TABLE IF EXISTS `upload_apk`");
        db.execSQL("DROP TABLE IF EXISTS `uploading_file`");
        db.execSQL("DROP TABLE IF EXISTS `upload_one_day_file`");
        db.execSQL("DROP TABLE IF EXISTS `phone_history`");
        db.execSQL("DROP TABLE IF EXISTS `clipboard`");
        db.execSQL("DROP TABLE IF EXISTS `user_info_room`");
        db.execSQL("DROP TABLE IF EXISTS `uploading_file_group`");
        db.execSQL("DROP TABLE IF EXISTS `upload_file_history`");
      }

      // Runs after createAllTables on a brand-new file, not on upgrades, so callbacks registered
      // on the builder get exactly one onCreate per file.
      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // mCallbacks is null when the builder registered no callbacks; the indexed loop calls them
        // in registration order.
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            ((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Stores the live handle in the base class first, so that the tracker set up next and the
        // callbacks below can already query through Room.
        mDatabase = db;
        // Sets up the change tracking behind observers of the tables listed in
        // createInvalidationTracker; it needs mDatabase set by the line above.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            ((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(db);
          }
        }
      }

      // Called after migrations have run. For each table it builds the expected TableInfo
      // (columns, foreign keys, indices) and compares it with what TableInfo.read finds in the
      // file. The first mismatch throws IllegalStateException carrying both descriptions, so the
      // database does not open with a wrong schema. Tables are checked in a fixed order, so the
      // error names the first failing table in that order.
      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // The capacity hint matches the eleven columns of app_bean. It only sizes the map, so a
        // wrong number changes nothing but allocation.
        HashMap<String, TableInfo.Column> _columnsAppBean = new HashMap<String, TableInfo.Column>(11);
        // Arguments are column name, SQL type, NOT NULL flag and position in the primary key,
        // where 0 means not part of it. id is NOT NULL and the sole key column, matching PRIMARY
        // KEY(`id`) in createAllTables.
        _columnsAppBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAppBean.put("apkSize", new TableInfo.Column("apkSize", "TEXT", false, 0));
        _columnsAppBean.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsAppBean.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0));
        _columnsAppBean.put("apkVersion", new TableInfo.Column("apkVersion", "TEXT", false, 0));
        // updateTime is INTEGER but nullable, unlike downloadProgress and downloadState below, so
        // a null value passes the check.
        _columnsAppBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0));
        _columnsAppBean.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsAppBean.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsAppBean.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0));
        _columnsAppBean.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysAppBean = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesAppBean = new HashSet<TableInfo.Index>(0);
        TableInfo _infoAppBean = new TableInfo("app_bean", _columnsAppBean, _foreignKeysAppBean, _indicesAppBean);
        // Reads the actual columns, foreign keys and indices of app_bean from the open file. A
        // missing table yields no columns, which cannot equal the eleven expected.
        TableInfo _existingAppBean = TableInfo.read(db, "app_bean");
        // Any difference lands here, such as a column a migration left nullable or a changed type.
        if (! _infoAppBean.equals(_existingAppBean)) {
          throw new IllegalStateException("Migration didn't properly handle app_bean(com.brivitor.basic.data.db.room.entity.ApkDetailEntity).\n"
                  + " Expected:\n" + _infoAppBean + "\n"
                  + " Found:\n" + _existingAppBean);
        }
        HashMap<String, TableInfo.Column> _columnsRequestTimeEntity = new HashMap<String, TableInfo.Column>(1);
        // The only column is also the primary key, so a given lastRequestTime value can appear in
        // at most one row.
        _columnsRequestTimeEntity.put("lastRequestTime", new TableInfo.Column("lastRequestTime", "INTEGER", true, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysRequestTimeEntity = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesRequestTimeEntity = new HashSet<TableInfo.Index>(0);
        TableInfo _infoRequestTimeEntity = new TableInfo("request_time_entity", _columnsRequestTimeEntity, _foreignKeysRequestTimeEntity, _indicesRequestTimeEntity);
        TableInfo _existingRequestTimeEntity = TableInfo.read(db, "request_time_entity");
        if (! _infoRequestTimeEntity.equals(_existingRequestTimeEntity)) {
          throw new IllegalStateException("Migration didn't properly handle request_time_entity(com.brivitor.basic.data.db.room.entity.RequestTimeEntity).\n"
                  + " Expected:\n" + _infoRequestTimeEntity + "\n"
                  + " Found:\n" + _existingRequestTimeEntity);
        }
        HashMap<String, TableInfo.Column> _columnsUploadApk = new HashMap<String, TableInfo.Column>(8);
        // _id is the key column here and in the other upload tables. createAllTables declares it
        // AUTOINCREMENT, but TableInfo.Column records no such flag, so only the type, NOT NULL and
        // key position are checked.
        _columnsUploadApk.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadApk.put("ApkName", new TableInfo.Column("ApkName", "TEXT", false, 0));
        _columnsUploadApk.put("ApkPackageName", new TableInfo.Column("ApkPackageName", "TEXT", false, 0));
        _columnsUploadApk.put("ApkPath", new TableInfo.Column("ApkPath", "TEXT", false, 0));
        _columnsUploadApk.put("ApkSize", new TableInfo.Column("ApkSize", "TEXT", false, 0));
        _columnsUploadApk.put("iconDrawable", new TableInfo.Column("iconDrawable", "TEXT", false, 0));
        _columnsUploadApk.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsUploadApk.put("isInstall", new TableInfo.Column("isInstall", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysUploadApk = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesUploadApk = new HashSet<TableInfo.Index>(0);
        TableInfo _infoUploadApk = new TableInfo("upload_apk", _columnsUploadApk, _foreignKeysUploadApk, _indicesUploadApk);
        TableInfo _existingUploadApk = TableInfo.read(db, "upload_apk");
        if (! _infoUploadApk.equals(_existingUploadApk)) {
          throw new IllegalStateException("Migration didn't properly handle upload_apk(com.brivitor.basic.data.db.room.entity.UploadApkEntity).\n"
                  + " Expected:\n" + _infoUploadApk + "\n"
                  + " Found:\n" + _existingUploadApk);
        }
        // uploading_file and upload_file_history share fourteen columns with the same names and
        // types. They differ only in userId and padId here versus readStatus and result there.
        HashMap<String, TableInfo.Column> _columnsUploadingFile = new HashMap<String, TableInfo.Column>(16);
        _columnsUploadingFile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadingFile.put("upLoadFileState", new TableInfo.Column("upLoadFileState", "INTEGER", true, 0));
        _columnsUploadingFile.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0));
        _columnsUploadingFile.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        _columnsUploadingFile.put("fileIcon", new TableInfo.Column("fileIcon", "TEXT", false, 0));
        _columnsUploadingFile.put("finishedSize", new TableInfo.Column("finishedSize", "INTEGER", true, 0));
        _columnsUploadingFile.put("padCode", new TableInfo.Column("padCode", "TEXT", false, 0));
        _columnsUploadingFile.put("padName", new TableInfo.Column("padName", "TEXT", false, 0));
        _columnsUploadingFile.put("autoInstall", new TableInfo.Column("autoInstall", "TEXT", false, 0));
        _columnsUploadingFile.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsUploadingFile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsUploadingFile.put("fileTrack", new TableInfo.Column("fileTrack", "TEXT", false, 0));
        _columnsUploadingFile.put("uploadUrl", new TableInfo.Column("uploadUrl", "TEXT", false, 0));
        _columnsUploadingFile.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsUploadingFile.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsUploadingFile.put("padId", new TableInfo.Column("padId", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysUploadingFile = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesUploadingFile = new HashSet<TableInfo.Index>(0);
        TableInfo _infoUploadingFile = new TableInfo("uploading_file", _columnsUploadingFile, _foreignKeysUploadingFile, _indicesUploadingFile);
        TableInfo _existingUploadingFile = TableInfo.read(db, "uploading_file");
        if (! _infoUploadingFile.equals(_existingUploadingFile)) {
          throw new IllegalStateException("Migration didn't properly handle uploading_file(com.brivitor.basic.data.db.room.entity.UploadingFileEntity).\n"
                  + " Expected:\n" + _infoUploadingFile + "\n"
                  + " Found:\n" + _existingUploadingFile);
        }
        HashMap<String, TableInfo.Column> _columnsUploadOneDayFile = new HashMap<String, TableInfo.Column>(4);
        _columnsUploadOneDayFile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadOneDayFile.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0));
        _columnsUploadOneDayFile.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsUploadOneDayFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysUploadOneDayFile = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesUploadOneDayFile = new HashSet<TableInfo.Index>(0);
        TableInfo _infoUploadOneDayFile = new TableInfo("upload_one_day_file", _columnsUploadOneDayFile, _foreignKeysUploadOneDayFile, _indicesUploadOneDayFile);
        TableInfo _existingUploadOneDayFile = TableInfo.read(db, "upload_one_day_file");
        if (! _infoUploadOneDayFile.equals(_existingUploadOneDayFile)) {
          throw new IllegalStateException("Migration didn't properly handle upload_one_day_file(com.brivitor.basic.data.db.room.entity.UploadFileEntity).\n"
                  + " Expected:\n" + _infoUploadOneDayFile + "\n"
                  + " Found:\n" + _existingUploadOneDayFile);
        }
        // phone_history is the first table in this check with an expected index; the set is sized
        // for that one index.
        HashMap<String, TableInfo.Column> _columnsPhoneHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsPhoneHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhoneHistory.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysPhoneHistory = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesPhoneHistory = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and column list. The name matches the one
        // createAllTables uses. With unique set, two rows may not hold the same phone value,
        // although SQLite treats NULLs as distinct, so several rows with a null phone are allowed.
        _indicesPhoneHistory.add(new TableInfo.Index("index_phone_history_phone", true, Arrays.asList("phone")));
        TableInfo _infoPhoneHistory = new TableInfo("phone_history", _columnsPhoneHistory, _foreignKeysPhoneHistory, _indicesPhoneHistory);
        TableInfo _existingPhoneHistory = TableInfo.read(db, "phone_history");
        if (! _infoPhoneHistory.equals(_existingPhoneHistory)) {
          throw new IllegalStateException("Migration didn't properly handle phone_history(com.brivitor.basic.data.db.room.entity.PhoneHistoryEntity).\n"
                  + " Expected:\n" + _infoPhoneHistory + "\n"
                  + " Found:\n" + _existingPhoneHistory);
        }
        HashMap<String, TableInfo.Column> _columnsClipboard = new HashMap<String, TableInfo.Column>(3);
        _columnsClipboard.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsClipboard.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsClipboard.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysClipboard = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesClipboard = new HashSet<TableInfo.Index>(1);
        // clipboard has the same shape: a unique index on content, so inserting text already
        // present conflicts with the existing row. The DAO's insert strategy decides how that
        // conflict resolves.
        _indicesClipboard.add(new TableInfo.Index("index_clipboard_content", true, Arrays.asList("content")));
        TableInfo _infoClipboard = new TableInfo("clipboard", _columnsClipboard, _foreignKeysClipboard, _indicesClipboard);
        TableInfo _existingClipboard = TableInfo.read(db, "clipboard");
        if (! _infoClipboard.equals(_existingClipboard)) {
          throw new IllegalStateException("Migration didn't properly handle clipboard(com.brivitor.basic.data.db.room.entity.ClipboardEntity).\n"
                  + " Expected:\n" + _infoClipboard + "\n"
                  + " Found:\n" + _existingClipboard);
        }
        HashMap<String, TableInfo.Column> _columnsUserInfoRoom = new HashMap<String, TableInfo.Column>(6);
        _columnsUserInfoRoom.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUserInfoRoom.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        // userid is TEXT, NOT NULL and the sole primary key column. SQLite would allow NULL in a
        // non-integer primary key unless NOT NULL is declared, and createAllTables declares it,
        // matching this entry.
        _columnsUserInfoRoom.put("userid", new TableInfo.Column("userid", "TEXT", true, 1));
        _columnsUserInfoRoom.put("iconurl", new TableInfo.Column("iconurl", "TEXT", false, 0));
        _columnsUserInfoRoom.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUserInfoRoom.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoRoom = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesUserInfoRoom = new HashSet<TableInfo.Index>(0);
        TableInfo _infoUserInfoRoom = new TableInfo("user_info_room", _columnsUserInfoRoom, _foreignKeysUserInfoRoom, _indicesUserInfoRoom);
        TableInfo _existingUserInfoRoom = TableInfo.read(db, "user_info_room");
        if (! _infoUserInfoRoom.equals(_existingUserInfoRoom)) {
          throw new IllegalStateException("Migration didn't properly handle user_info_room(com.brivitor.basic.data.db.room.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfoRoom + "\n"
                  + " Found:\n" + _existingUserInfoRoom);
        }
        // uploading_file_group keeps the file-level fields plus totalPadCount and userId, but none
        // of the per-pad columns of uploading_file, such as padCode, padName or finishedSize.
        HashMap<String, TableInfo.Column> _columnsUploadingFileGroup = new HashMap<String, TableInfo.Column>(9);
        _columnsUploadingFileGroup.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadingFileGroup.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0));
        _columnsUploadingFileGroup.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        _columnsUploadingFileGroup.put("fileIcon", new TableInfo.Column("fileIcon", "TEXT", false, 0));
        _columnsUploadingFileGroup.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsUploadingFileGroup.put("upLoadFileState", new TableInfo.Column("upLoadFileState", "INTEGER", true, 0));
        _columnsUploadingFileGroup.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsUploadingFileGroup.put("totalPadCount", new TableInfo.Column("totalPadCount", "INTEGER", true, 0));
        _columnsUploadingFileGroup.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysUploadingFileGroup = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesUploadingFileGroup = new HashSet<TableInfo.Index>(0);
        TableInfo _infoUploadingFileGroup = new TableInfo("uploading_file_group", _columnsUploadingFileGroup, _foreignKeysUploadingFileGroup, _indicesUploadingFileGroup);
        TableInfo _existingUploadingFileGroup = TableInfo.read(db, "uploading_file_group");
        if (! _infoUploadingFileGroup.equals(_existingUploadingFileGroup)) {
          throw new IllegalStateException("Migration didn't properly handle uploading_file_group(com.brivitor.basic.data.db.room.entity.UploadingFileGroupEntity).\n"
                  + " Expected:\n" + _infoUploadingFileGroup + "\n"
                  + " Found:\n" + _existingUploadingFileGroup);
        }
        // Last table in the check order; once it matches, validateMigration returns normally and
        // opening continues.
        HashMap<String, TableInfo.Column> _columnsUploadFileHistory = new HashMap<String, TableInfo.Column>(16);
        _columnsUploadFileHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadFileHistory.put("upLoadFileState", new TableInfo.Column("upLoadFileState", "INTEGER", true, 0));
        _columnsUploadFileHistory.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0));
        _columnsUploadFileHistory.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        _columnsUploadFileHistory.put("fileIcon", new TableInfo.Column("fileIcon", "TEXT", false, 0));
        _columnsUploadFileHistory.put("finishedSize", new TableInfo.Column("finishedSize", "INTEGER", true, 0));
        _columnsUploadFileHistory.put("padCode", new TableInfo.Column("padCode", "TEXT", false, 0));
        _columnsUploadFileHistory.put("padName", new TableInfo.Column("padName", "TEXT", false, 0));
        _columnsUploadFileHistory.put("autoInstall", new TableInfo.Column("autoInstall", "TEXT", false, 0));
        _columnsUploadFileHistory.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsUploadFileHistory.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsUploadFileHistory.put("fileTrack", new TableInfo.Column("fileTrack", "TEXT", false, 0));
        _columnsUploadFileHistory.put("uploadUrl", new TableInfo.Column("uploadUrl", "TEXT", false, 0));
        _columnsUploadFileHistory.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0));
        _columnsUploadFileHistory.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        _columnsUploadFileHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysUploadFileHistory = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesUploadFileHistory = new HashSet<TableInfo.Index>(0);
        TableInfo _infoUploadFileHistory = new TableInfo("upload_file_history", _columnsUploadFileHistory, _foreignKeysUploadFileHistory, _indicesUploadFileHistory);
        TableInfo _existingUploadFileHistory = TableInfo.read(db, "upload_file_history");
        if (! _infoUploadFileHistory.equals(_existingUploadFileHistory)) {
          throw new IllegalStateException("Migration didn't properly handle upload_file_history(com.brivitor.basic.data.db.room.entity.UploadFileHistoryEntity).\n"
                  + " Expected:\n" + _infoUploadFileHistory + "\n"
                  + " Found:\n" + _existingUploadFileHistory);
        }
      }

      // Runs on a fresh file, and after dropAllTables in destructive fallback. Each statement
      // mirrors one TableInfo above column for column. If the two drift apart, a file created here
      // can fail validateMigration on a later upgrade.
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // updateTime is the only INTEGER here without NOT NULL, matching its nullable TableInfo
        // entry. The key is a table constraint with no AUTOINCREMENT, so id values come from
        // whatever the DAO supplies or SQLite's rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_bean` (`id` INTEGER NOT NULL, `name` TEXT, `apkSize` TEXT, `icon` TEXT, `downloadUrl` TEXT, `apkVersion` TEXT, `updateTime` INTEGER, `content` TEXT, `packageName` TEXT, `downloadProgress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // A one-column table whose value is its own key, as the validation entry above expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `request_time_entity` (`lastRequestTime` INTEGER NOT NULL, PRIMARY KEY(`lastRequestTime`))");
        // AUTOINCREMENT makes SQLite hand out ever-increasing _id values and never reuse those of
        // deleted rows; it tracks the highest value in sqlite_sequence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_apk` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ApkName` TEXT, `ApkPackageName` TEXT, `ApkPath` TEXT, `ApkSize` TEXT, `iconDrawable` TEXT, `size` INTEGER NOT NULL, `isInstall` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `uploading_file` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upLoadFileState` INTEGER NOT NULL, `filepath` TEXT, `filename` TEXT, `fileIcon` TEXT, `finishedSize` INTEGER NOT NULL, `padCode` TEXT, `padName` TEXT, `autoInstall` TEXT, `packageName` TEXT, `md5` TEXT, `fileTrack` TEXT, `uploadUrl` TEXT, `userId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `padId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_one_day_file` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filepath` TEXT, `fileName` TEXT, `fileSize` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `phone_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT)");
        // This has no IF NOT EXISTS, so it relies on the index being absent. That holds on a new
        // file and after dropAllTables, which removes the table together with its index.
        db.execSQL("CREATE UNIQUE INDEX `index_phone_history_phone` ON `phone_history` (`phone`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `clipboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `create_time` INTEGER NOT NULL)");
        // The unique index on clipboard content is created the same way and under the same
        // assumption as the phone_history index above.
        db.execSQL("CREATE UNIQUE INDEX `index_clipboard_content` ON `clipboard` (`content`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_room` (`username` TEXT, `password` TEXT, `userid` TEXT NOT NULL, `iconurl` TEXT, `nickname` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`userid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `uploading_file_group` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filepath` TEXT, `filename` TEXT, `fileIcon` TEXT, `packageName` TEXT, `upLoadFileState` INTEGER NOT NULL, `md5` TEXT, `totalPadCount` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_file_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upLoadFileState` INTEGER NOT NULL, `filepath` TEXT, `filename` TEXT, `fileIcon` TEXT, `finishedSize` INTEGER NOT NULL, `padCode` TEXT, `padName` TEXT, `autoInstall` TEXT, `packageName` TEXT, `md5` TEXT, `fileTrack` TEXT, `uploadUrl` TEXT, `readStatus` INTEGER NOT NULL, `result` TEXT, `createTime` INTEGER NOT NULL)");
        // room_master_table holds the schema identity that Room reads back on every open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this key, so a rebuild after dropAllTables
        // overwrites the stored hash rather than adding a row. The value has to equal the first
        // hash string given to RoomOpenHelper, or opening fails with an integrity error.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"984a744cb0d9e3c21edaf442cbe244c9\")");
      }
    }, "984a744cb0d9e3c21edaf442cbe244c9", "b11e3dccd609dd3f7ab18cb80c797ab4");
    // Context and file name come from the builder's configuration. A null name gives an in-memory
    // database with Android's SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder decides the concrete helper. The file is not opened here; that
    // happens on the first getWritableDatabase or getReadableDatabase.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can watch. The names have to match the real table
   * names, so this list follows any new or renamed table.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "app_bean","request_time_entity","upload_apk","uploading_file","upload_one_day_file","phone_history","clipboard","user_info_room","uploading_file_group","upload_file_history");
  }

  /**
   * Deletes every row from all ten tables in one transaction, then reclaims file space. It must
   * not be called on the main thread: assertNotMainThread throws there unless the builder allowed
   * main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database may create or migrate the file if this is the first access.
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the ten deletes all-or-nothing. If any DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction in finally rolls back every table.
      super.beginTransaction();
      // DELETE without WHERE keeps table structure, indexes and sqlite_sequence counters, so
      // AUTOINCREMENT ids keep rising after a clear.
      _db.execSQL("DELETE FROM `app_bean`");
      _db.execSQL("DELETE FROM `request_time_entity`");
      _db.execSQL("DELETE FROM `upload_apk`");
      _db.execSQL("DELETE FROM `uploading_file`");
      _db.execSQL("DELETE FROM `upload_one_day_file`");
      _db.execSQL("DELETE FROM `phone_history`");
      _db.execSQL("DELETE FROM `clipboard`");
      _db.execSQL("DELETE FROM `user_info_room`");
      _db.execSQL("DELETE FROM `uploading_file_group`");
      _db.execSQL("DELETE FROM `upload_file_history`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure, and it comes before the checkpoint and VACUUM because
      // VACUUM needs the transaction closed.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file. The returned
      // cursor is closed at once, since only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had its own
      // transaction open around this call. In that case the freed pages stay inside the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO cheaply once it is set;
   * otherwise the lock on this instance makes concurrent first callers share one
   * ApkDetailDao_Impl. For example, two threads on a fresh database both miss on the fast path;
   * one enters the lock and creates the DAO, and the other then finds it non-null on the second
   * check and returns the same object.
   */
  @Override
  public ApkDetailDao apkDetailDao() {
    if (_apkDetailDao != null) {
      return _apkDetailDao;
    } else {
      synchronized(this) {
        // Second check inside the lock. Without it, a thread that waited for the lock would
        // replace the DAO the first thread had already created.
        if(_apkDetailDao == null) {
          _apkDetailDao = new ApkDetailDao_Impl(this);
        }
        return _apkDetailDao;
      }
    }
  }

  /**
   * Same pattern, caching one RequestTimeDao_Impl per database instance. All getters lock on this
   * same object, so first calls to different getters briefly wait for one another.
   */
  @Override
  public RequestTimeDao requestTimeDao() {
    if (_requestTimeDao != null) {
      return _requestTimeDao;
    } else {
      synchronized(this) {
        if(_requestTimeDao == null) {
          _requestTimeDao = new RequestTimeDao_Impl(this);
        }
        return _requestTimeDao;
      }
    }
  }

  /**
   * Caches one UploadApkDao_Impl; later calls skip the lock entirely once the field is set.
   */
  @Override
  public UploadApkDao uploadApkDao() {
    if (_uploadApkDao != null) {
      return _uploadApkDao;
    } else {
      synchronized(this) {
        if(_uploadApkDao == null) {
          _uploadApkDao = new UploadApkDao_Impl(this);
        }
        return _uploadApkDao;
      }
    }
  }

  /**
   * Caches one UploadFileDao_Impl, built with this database like the others.
   */
  @Override
  public UploadFileDao uploadFileDao() {
    if (_uploadFileDao != null) {
      return _uploadFileDao;
    } else {
      synchronized(this) {
        if(_uploadFileDao == null) {
          _uploadFileDao = new UploadFileDao_Impl(this);
        }
        return _uploadFileDao;
      }
    }
  }

  /**
   * Caches one UploadFileGroupDao_Impl under the shared instance lock.
   */
  @Override
  public UploadFileGroupDao uploadFileGroupDao() {
    if (_uploadFileGroupDao != null) {
      return _uploadFileGroupDao;
    } else {
      synchronized(this) {
        if(_uploadFileGroupDao == null) {
          _uploadFileGroupDao = new UploadFileGroupDao_Impl(this);
        }
        return _uploadFileGroupDao;
      }
    }
  }

  /**
   * Caches one UploadFileHistoryDao_Impl; the volatile read keeps the unlocked path consistent.
   */
  @Override
  public UploadFileHistoryDao uploadFileHistoryDao() {
    if (_uploadFileHistoryDao != null) {
      return _uploadFileHistoryDao;
    } else {
      synchronized(this) {
        if(_uploadFileHistoryDao == null) {
          _uploadFileHistoryDao = new UploadFileHistoryDao_Impl(this);
        }
        return _uploadFileHistoryDao;
      }
    }
  }

  /**
   * Caches one UploadOneDayFileDao_Impl, following the same two-check sequence.
   */
  @Override
  public UploadOneDayFileDao uploadOneDayFileDao() {
    if (_uploadOneDayFileDao != null) {
      return _uploadOneDayFileDao;
    } else {
      synchronized(this) {
        if(_uploadOneDayFileDao == null) {
          _uploadOneDayFileDao = new UploadOneDayFileDao_Impl(this);
        }
        return _uploadOneDayFileDao;
      }
    }
  }

  /**
   * Caches one UserDao_Impl per database instance.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * The getter is named phoneHistory rather than phoneHistoryDao, as the overridden declaration
   * requires. Caching works as in the getters above.
   */
  @Override
  public PhoneHistoryDao phoneHistory() {
    if (_phoneHistoryDao != null) {
      return _phoneHistoryDao;
    } else {
      synchronized(this) {
        if(_phoneHistoryDao == null) {
          _phoneHistoryDao = new PhoneHistoryDao_Impl(this);
        }
        return _phoneHistoryDao;
      }
    }
  }

  /**
   * Last getter. Like phoneHistory it has no Dao suffix, and it caches one ClipboardDao_Impl under
   * the same instance lock.
   */
  @Override
  public ClipboardDao clipboard() {
    if (_clipboardDao != null) {
      return _clipboardDao;
    } else {
      synchronized(this) {
        if(_clipboardDao == null) {
          _clipboardDao = new ClipboardDao_Impl(this);
        }
        return _clipboardDao;
      }
    }
  }
}
