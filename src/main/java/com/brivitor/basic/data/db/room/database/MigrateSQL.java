/*
 * Holds the SQL that upgrades the schema from version 1 to 2 by adding two integer columns to
 * uploading_file.
 */
package com.brivitor.basic.data.db.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;

import com.brivitor.libcommon.commonutil.Rlog;

public class MigrateSQL {
    public static void migrate1to2(SupportSQLiteDatabase database) {
        Rlog.d("MigrateSQL", "migrate1to2");
        // SQLite needs a default to add a NOT NULL column, so existing rows get 0.
        database.execSQL("alter table uploading_file add createTime INTEGER not null default 0");
        database.execSQL("alter table uploading_file add padId INTEGER not null default 0");
        Rlog.d("MigrateSQL", "migrate1to2_complete");
    }
}
