/*
 * Holds the process-wide Room database "new_download.db" at schema version 2 with the single
 * DownloadTask entity. getDataBase builds it lazily under a class lock and returns the same
 * instance afterwards. It exposes the DAO that FileDownloader uses from its callbacks.
 */
package com.brivitor.bizdownload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.brivitor.bizdownload.core.DownloadTask;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import com.brivitor.bizdownload.db.dao.DownloadDao;

@Database(entities = {DownloadTask.class}, version = 2, exportSchema = false)
public abstract class DownloadDataBase extends RoomDatabase {
    // 下载通用数据库的名称
    public static final String DOWNLOAD_DB_NAME = "new_download.db";

    private static DownloadDataBase instance;

    private static final String TAG = "DownloadDataBase";

    // Only the first call's context is used; later arguments are ignored. allowMainThreadQueries
    // lets DAO calls run on any thread. The 1→2 step uses migration1To2, and other version jumps
    // with no registered migration fall back to dropping and recreating tables.
    public static DownloadDataBase getDataBase(Context context) {
        if (null == instance) {
            synchronized (DownloadDataBase.class) {
                if (null == instance) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            DownloadDataBase.class,
                            DOWNLOAD_DB_NAME)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .addMigrations(migration1To2)
                            .build();
                }
            }
        }
        return instance;
    }

    // Exceptions from the helper are logged and swallowed, not rethrown. Room's post-migration
    // schema check in validateMigration then throws IllegalStateException if the table does not
    // match.
    private static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            try {
                Rlog.e(TAG, "Download MIGRATION_1_2");
                DownloadMigrationHelper.migrate1To2(db);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
                FileLogger.log2File("execute download migration sql 1_2 exception: ", e);
            }
        }
    };

    public abstract DownloadDao newDownloadDao();
}
