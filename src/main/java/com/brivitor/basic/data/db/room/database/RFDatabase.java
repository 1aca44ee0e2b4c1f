/*
 * Declares the Room database file user.db at schema version 2 over ten entity tables and hands out
 * one shared instance. getDatabase builds it lazily under a class lock, wiring in a 1 to 2
 * migration that delegates to MigrateSQL and a creation callback that only logs. Callers then
 * reach the tables through the abstract DAO accessors. A failed build is logged and leaves the
 * instance null, so getDatabase returns null and tries again on its next call.
 */
package com.brivitor.basic.data.db.room.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.brivitor.basic.data.db.room.dao.ApkDetailDao;
import com.brivitor.basic.data.db.room.dao.ClipboardDao;
import com.brivitor.basic.data.db.room.dao.PhoneHistoryDao;
import com.brivitor.basic.data.db.room.dao.RequestTimeDao;
import com.brivitor.basic.data.db.room.dao.UploadApkDao;
import com.brivitor.basic.data.db.room.dao.UploadFileDao;
import com.brivitor.basic.data.db.room.dao.UploadFileGroupDao;
import com.brivitor.basic.data.db.room.dao.UploadFileHistoryDao;
import com.brivitor.basic.data.db.room.dao.UploadOneDayFileDao;
import com.brivitor.basic.data.db.room.dao.UserDao;
import com.brivitor.basic.data.db.room.entity.ApkDetailEntity;
import com.brivitor.basic.data.db.room.entity.ClipboardEntity;
import com.brivitor.basic.data.db.room.entity.PhoneHistoryEntity;
import com.brivitor.basic.data.db.room.entity.RequestTimeEntity;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.basic.data.db.room.entity.UploadFileEntity;
import com.brivitor.basic.data.db.room.entity.UploadFileHistoryEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileGroupEntity;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Version 2 is the target of MIGRATION_1_2, and exportSchema=false stops Room from writing schema
 * files.
 */
@Database(entities = {ApkDetailEntity.class, RequestTimeEntity.class, UploadApkEntity.class,
        UploadingFileEntity.class, UploadFileEntity.class, PhoneHistoryEntity.class, ClipboardEntity.class,
        UserEntity.class,UploadingFileGroupEntity.class,UploadFileHistoryEntity.class
}, version = 2,exportSchema = false)
public abstract class RFDatabase extends RoomDatabase {

    private static final String TAG = "RFDatabase";
    // volatile makes another thread see a fully built instance once the double-checked lock
    // publishes it.
    private static volatile RFDatabase sInstance;

    // Exceptions from the migration SQL are logged and not rethrown, so Room goes on opening the
    // database.
    private static  Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
            try {
                Rlog.e(TAG, "MIGRATION_1_2");
                FileLogger.log2File("MIGRATION_1_2");
                MigrateSQL.migrate1to2(database);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
                FileLogger.log2File("execute migration sql 1_2 exception: ", e);
            }
        }
    };

    public static RFDatabase getDatabase(Context context) {
        // The first check skips the lock once an instance exists; the second, taken inside the
        // lock, stops two threads that both saw null from each building a database.
        if (sInstance == null) {
            synchronized (RFDatabase.class) {
                if (sInstance == null) {
                    try {
                        FileLogger.log2File("RFDatabase instance initiation start...");
                        // The application context keeps the singleton from holding on to an
                        // Activity. allowMainThreadQueries turns off Room's main-thread check. The
                        // explicit 1 to 2 migration is used for that upgrade, and
                        // fallbackToDestructiveMigration recreates the tables when no migration
                        // path exists.
                        sInstance = Room.databaseBuilder(context.getApplicationContext(), RFDatabase.class, "user.db")
                                .fallbackToDestructiveMigration()
                                .allowMainThreadQueries()
                                .addMigrations(MIGRATION_1_2)
                                .addCallback(new RoomDatabase.Callback() {
                                    @Override
                                    public void onCreate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase db) {
                                        super.onCreate(db);
                                        Rlog.e(TAG, "execute onCreate");
                                    }
                                })
                                .build();
                        FileLogger.log2File("RFDatabase instance initiation finished...");
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                        FileLogger.log2File("RFDatabase instance initiation exception: ", e);
                    }
                }
            }
        }
        // Null here means the build threw and its exception was logged.
        return sInstance;
    }

    // Only clears the cached reference, so the next getDatabase call builds a new instance.
    public void destroyInstance() {
        sInstance = null;
    }


    // Room supplies the implementation of each DAO accessor, each bound to this database.
    public abstract ApkDetailDao apkDetailDao();

    public abstract RequestTimeDao requestTimeDao();

    public abstract UploadApkDao uploadApkDao();

    public abstract UploadFileDao uploadFileDao();

    public abstract PhoneHistoryDao phoneHistory();

    public abstract ClipboardDao clipboard();

    public abstract UserDao userDao();

    public abstract UploadOneDayFileDao uploadOneDayFileDao();

    public abstract UploadFileGroupDao uploadFileGroupDao();

    public abstract UploadFileHistoryDao uploadFileHistoryDao();
}
