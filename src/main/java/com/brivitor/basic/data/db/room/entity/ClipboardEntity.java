package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * One text copied on the phone or in a cloud device; the same text is kept once, with the time it
 * was last copied.
 */
@Entity(tableName = "clipboard", indices = {@Index(value = {"content"}, unique = true)})
public class ClipboardEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;
    // The unique index on this column means inserting a text already stored is a conflict, so a
    // repeated copy cannot add a second row.
    @ColumnInfo(name = "content")
    private String content;
    @ColumnInfo(name = "create_time")
    private long create_time;

    public ClipboardEntity() {
    }

    // For callers. Room builds rows through the no-argument constructor and setters. id stays 0,
    // which autoGenerate treats as unset, so the insert assigns one.
    @Ignore
    public ClipboardEntity(String content, long create_time) {
        this.content = content;
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
