package com.brivitor.basic.data.db.room.database;

import android.arch.persistence.db.b;

import com.brivitor.libcommon.commonutil.Rlog;

public class MigrateSQL {
    public static void migrate1to2(b database) {
        Rlog.d("MigrateSQL", "migrate1to2");
        database.c("alter table uploading_file add createTime INTEGER not null default 0");
        database.c("alter table uploading_file add padId INTEGER not null default 0");
        Rlog.d("MigrateSQL", "migrate1to2_complete");
    }
}
