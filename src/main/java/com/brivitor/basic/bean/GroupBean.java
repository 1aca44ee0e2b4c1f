package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * A pad group of the user.
 */
public class GroupBean implements Serializable {

    private int groupId;
    private String groupName;
    private int padCount;

    /**
     * Keep this constructor: a parser can build an empty bean with it and fill it through the
     * setters.
     */
    public GroupBean() {
    }

    /**
     * The arguments come as name, count, id. padCount and groupId are both ints, so swapping them
     * compiles silently.
     */
    public GroupBean(String groupName, int padCount, int groupId) {
        this.groupName = groupName;
        this.padCount = padCount;
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPadCount() {
        return padCount;
    }

    public void setPadCount(int padCount) {
        this.padCount = padCount;
    }
}
