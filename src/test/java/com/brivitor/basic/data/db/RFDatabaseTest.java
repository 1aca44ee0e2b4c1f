package com.brivitor.basic.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivitor.basic.data.db.room.database.RFDatabase;
import com.brivitor.basic.data.db.room.entity.ClipboardEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.data.db.room.entity.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The local tables through RFDatabase (user.db): accounts, clipboard, and the 1 -> 2 migration of
 * the upload table.
 */
@RunWith(RobolectricTestRunner.class)
public class RFDatabaseTest {

    private Context context;
    private final DbFetcher dbFetcher = new DbFetcherImpl();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The Application opened user.db at start; each case begins from no database.
        tearDown();
        // Deleting the file starts each case without a database. The migration case depends on
        // this to write its own version 1 file.
        context.deleteDatabase("user.db");
    }

    @After
    public void tearDown() {
        // Closes the shared database and drops the instance, so the next case opens user.db
        // afresh.
        RFDatabase database = RFDatabase.getDatabase(context);
        database.close();
        database.destroyInstance();
    }

    /**
     * Accounts are ordered newest create_time first. The login time update moves user 11 from 1000
     * to 3000, ahead of user 22 at 2000.
     */
    @Test
    public void accountsComeBackLatestLoginFirstAndUpdateById() {
        UserEntity older = new UserEntity("11", "13800000001", "pwd1");
        older.setCreate_time(1000L);
        UserEntity newer = new UserEntity("22", "13800000002", "pwd2");
        newer.setCreate_time(2000L);
        dbFetcher.insertNewUserIntoDataBase(context, older);
        dbFetcher.insertNewUserIntoDataBase(context, newer);
        // Updates match on userid, so only account 11 gets the nickname.
        dbFetcher.updateUserNickName(context, "11", "nick");
        dbFetcher.updateUseRloginTime(context, "11", 3000L);

        List<UserEntity> users = dbFetcher.queryUserInfoFromDatabase(context);
        assertEquals(2, users.size());
        assertEquals("11", users.get(0).getUserid());
        assertEquals("nick", users.get(0).getNickname());
        assertEquals("13800000002", users.get(1).getUsername());

        // Deleting by userid leaves one account.
        dbFetcher.deleteUserInfoFromDatabase(context, "22");
        assertEquals(1, dbFetcher.queryUserInfoFromDatabase(context).size());
    }

    @Test
    public void clipboardKeepsEachTextOnceNewestFirst() {
        dbFetcher.insertClipboard(context, new ClipboardEntity("first", 1000L));
        dbFetcher.insertClipboard(context, new ClipboardEntity("second", 2000L));
        // The same text again replaces the earlier row and its time. One "first" remains, at 3000,
        // ahead of "second".
        dbFetcher.insertClipboard(context, new ClipboardEntity("first", 3000L));

        List<ClipboardEntity> all = dbFetcher.queryClipboardAll(context);
        assertEquals(2, all.size());
        assertEquals("first", all.get(0).getContent());
        assertEquals(3000L, all.get(0).getCreate_time());
        // Looked up by its text.
        assertNotNull(dbFetcher.getClipboardByContent(context, "second"));

        dbFetcher.deleteClipboard(context, "second");
        assertEquals(1, dbFetcher.queryClipboardAll(context).size());
    }

    @Test
    public void migrationOneToTwoAddsCreateTimeAndPadIdToUploads() {
        // Writes a version 1 file directly before anything opens it through Room, so the next open
        // runs the 1 -> 2 migration.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("user.db"), null);
        // Every version 1 table is created, because the schema is checked as a whole after
        // migrating.
        v1.execSQL("CREATE TABLE IF NOT EXISTS `app_bean` (`id` INTEGER NOT NULL, `name` TEXT, `apkSize` TEXT, `icon` TEXT, `downloadUrl` TEXT, `apkVersion` TEXT, `updateTime` INTEGER, `content` TEXT, `packageName` TEXT, `downloadProgress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `request_time_entity` (`lastRequestTime` INTEGER NOT NULL, PRIMARY KEY(`lastRequestTime`))");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `upload_apk` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ApkName` TEXT, `ApkPackageName` TEXT, `ApkPath` TEXT, `ApkSize` TEXT, `iconDrawable` TEXT, `size` INTEGER NOT NULL, `isInstall` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `uploading_file` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upLoadFileState` INTEGER NOT NULL, `filepath` TEXT, `filename` TEXT, `fileIcon` TEXT, `finishedSize` INTEGER NOT NULL, `padCode` TEXT, `padName` TEXT, `autoInstall` TEXT, `packageName` TEXT, `md5` TEXT, `fileTrack` TEXT, `uploadUrl` TEXT, `userId` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `upload_one_day_file` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filepath` TEXT, `fileName` TEXT, `fileSize` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `phone_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT)");
        v1.execSQL("CREATE UNIQUE INDEX `index_phone_history_phone` ON `phone_history` (`phone`)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `clipboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `create_time` INTEGER NOT NULL)");
        v1.execSQL("CREATE UNIQUE INDEX `index_clipboard_content` ON `clipboard` (`content`)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `user_info_room` (`username` TEXT, `password` TEXT, `userid` TEXT NOT NULL, `iconurl` TEXT, `nickname` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`userid`))");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `uploading_file_group` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filepath` TEXT, `filename` TEXT, `fileIcon` TEXT, `packageName` TEXT, `upLoadFileState` INTEGER NOT NULL, `md5` TEXT, `totalPadCount` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `upload_file_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upLoadFileState` INTEGER NOT NULL, `filepath` TEXT, `filename` TEXT, `fileIcon` TEXT, `finishedSize` INTEGER NOT NULL, `padCode` TEXT, `padName` TEXT, `autoInstall` TEXT, `packageName` TEXT, `md5` TEXT, `fileTrack` TEXT, `uploadUrl` TEXT, `readStatus` INTEGER NOT NULL, `result` TEXT, `createTime` INTEGER NOT NULL)");
        // One upload for userId 7, written before the createTime and padId columns exist.
        v1.execSQL("INSERT INTO `uploading_file` (`upLoadFileState`, `filepath`, `filename`, `finishedSize`, `padCode`, `userId`) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{9, "/sdcard/a.apk", "a.apk", 0, "PAD1", 7});
        // Without version 1 set, the file would not be seen as needing the migration.
        v1.setVersion(1);
        v1.close();

        // This first open through dbFetcher runs the migration.
        List<UploadingFileEntity> uploads = dbFetcher.getAllUpFileTask(context, 7);
        assertEquals(1, uploads.size());
        assertEquals("PAD1", uploads.get(0).getPadCode());
        // For rows that existed before the migration, the new columns read as 0.
        assertEquals(0L, uploads.get(0).getCreateTime());
        assertEquals(0, uploads.get(0).getPadId());
    }
}
