/*
 * Holds five independent int counters, one per grade field, with plain accessors and no
 * validation.
 */
package com.brivitor.device.bean;

import java.io.Serializable;

/**
 * category：首页不同等级玩机数量
 *
 */
public class PadGradeCountBean implements Serializable {
    /**
     * Every count starts at 0; setters accept any int, including negatives, and nothing here keeps
     * the five in step or derives a total from them.
     */
    private int vipCount;
    private int gvipCount;
    private int svipCount;
    private int kvipCount;
    private int experienceCount;

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public int getGvipCount() {
        return gvipCount;
    }

    public void setGvipCount(int gvipCount) {
        this.gvipCount = gvipCount;
    }

    public int getSvipCount() {
        return svipCount;
    }

    public void setSvipCount(int svipCount) {
        this.svipCount = svipCount;
    }

    public int getKvipCount() {
        return kvipCount;
    }

    public void setKvipCount(int kvipCount) {
        this.kvipCount = kvipCount;
    }

    public int getExperienceCount() {
        return experienceCount;
    }

    public void setExperienceCount(int experienceCount) {
        this.experienceCount = experienceCount;
    }
}
