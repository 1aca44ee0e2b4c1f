package com.brivitor.bizdownload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;

import java.util.HashSet;
import java.util.Set;

/**
 * Brings a version 1 download table to the version 2 columns, adding the ones it lacks.
 */
class DownloadMigrationHelper {
    private static final String[][] V2_COLUMNS = {
            {"url", "TEXT"}, {"fileName", "TEXT"}, {"title", "TEXT"}, {"thumbnail", "TEXT"},
            {"filePath", "TEXT"}, {"finishedSize", "INTEGER NOT NULL DEFAULT 0"},
            {"totalSize", "INTEGER NOT NULL DEFAULT 0"}, {"versionCode", "INTEGER NOT NULL DEFAULT 0"},
            {"versionName", "TEXT"}, {"packageName", "TEXT"}, {"downloadState", "TEXT"}, {"oneWord", "TEXT"}};

    static void migrate1To2(SupportSQLiteDatabase db) {
        // Creates a bare table when there is none, so the ALTER steps below always have a table to
        // work on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`gameId` INTEGER NOT NULL, PRIMARY KEY(`gameId`))");
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.query("PRAGMA table_info(`download`)");
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            // The cursor is closed before any ALTER runs, even when reading fails.
            cursor.close();
        }
        for (String[] column : V2_COLUMNS) {
            // Only missing columns are added, so running this on a table that already has some or
            // all of them does no harm.
            if (!existing.contains(column[0])) {
                // SQLite lets an added NOT NULL column through only with a default, which is why
                // those entries carry DEFAULT 0.
                db.execSQL("ALTER TABLE `download` ADD COLUMN `" + column[0] + "` " + column[1]);
            }
        }
    }
}
