/*
 * Room row that records a request time; the timestamp itself is the primary key, so each distinct
 * value is its own row.
 */
package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "request_time_entity")
public class RequestTimeEntity {
    @PrimaryKey
    private long lastRequestTime;

    public RequestTimeEntity() {
    }

    @Ignore
    public RequestTimeEntity(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
