package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A phone number entered before, offered again in the number input; each number is kept once.
 */
@Entity(tableName = "phone_history", indices = {@Index(value = {"phone"}, unique = true)})
public class PhoneHistoryEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;
    // The unique index makes this column unique, so inserting a number already stored conflicts
    // instead of adding a row.
    @ColumnInfo(name = "phone")
    private String phone;

    public PhoneHistoryEntity() {
    }

    // For callers. id stays 0, so the insert generates it; Room uses the no-argument constructor.
    @Ignore
    public PhoneHistoryEntity(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
