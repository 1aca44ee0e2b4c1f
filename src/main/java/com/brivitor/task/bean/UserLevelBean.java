/*
 * Holds a level, three grade scores and three award amounts as boxed Integers, with public fields
 * and matching accessors. The no-argument constructor sets every field to zero. The full
 * constructor stores whatever it receives, nulls included.
 */
package com.brivitor.task.bean;

public class UserLevelBean {
    /**
     * These are boxed Integer, not int, so a caller that unboxes a field set to null, by the full
     * constructor or a setter, gets a NullPointerException.
     */
    public Integer currentGradeScore;
    public Integer nowGradeScore;
    public Integer nowLevel;
    public Integer nextGradeScore;
    public Integer awardRbc_1;
    public Integer awardRbc_2;
    public Integer awardRbc_3;

    /**
     * Each field is zeroed explicitly because boxed fields would otherwise start as null, not 0.
     */
    public UserLevelBean() {
        this.currentGradeScore = 0;
        this.nowGradeScore = 0;
        this.nowLevel = 0;
        this.nextGradeScore = 0;
        this.awardRbc_1 = 0;
        this.awardRbc_2 = 0;
        this.awardRbc_3 = 0;
    }

    /**
     * Arguments follow field order; the seven share one type, so swapping two at a call site still
     * compiles.
     */
    public UserLevelBean(Integer currentGradeScore, Integer nowGradeScore, Integer nowLevel, Integer nextGradeScore, Integer awardRbc_1, Integer awardRbc_2, Integer awardRbc_3) {
        this.currentGradeScore = currentGradeScore;
        this.nowGradeScore = nowGradeScore;
        this.nowLevel = nowLevel;
        this.nextGradeScore = nextGradeScore;
        this.awardRbc_1 = awardRbc_1;
        this.awardRbc_2 = awardRbc_2;
        this.awardRbc_3 = awardRbc_3;
    }

    public Integer getCurrentGradeScore() {
        return currentGradeScore;
    }

    public void setCurrentGradeScore(Integer currentGradeScore) {
        this.currentGradeScore = currentGradeScore;
    }

    public Integer getNowGradeScore() {
        return nowGradeScore;
    }

    public void setNowGradeScore(Integer nowGradeScore) {
        this.nowGradeScore = nowGradeScore;
    }

    public Integer getNowLevel() {
        return nowLevel;
    }

    public void setNowLevel(Integer nowLevel) {
        this.nowLevel = nowLevel;
    }

    public Integer getNextGradeScore() {
        return nextGradeScore;
    }

    public void setNextGradeScore(Integer nextGradeScore) {
        this.nextGradeScore = nextGradeScore;
    }

    public Integer getAwardRbc_1() {
        return awardRbc_1;
    }

    public void setAwardRbc_1(Integer awardRbc_1) {
        this.awardRbc_1 = awardRbc_1;
    }

    public Integer getAwardRbc_2() {
        return awardRbc_2;
    }

    public void setAwardRbc_2(Integer awardRbc_2) {
        this.awardRbc_2 = awardRbc_2;
    }

    public Integer getAwardRbc_3() {
        return awardRbc_3;
    }

    public void setAwardRbc_3(Integer awardRbc_3) {
        this.awardRbc_3 = awardRbc_3;
    }
}
