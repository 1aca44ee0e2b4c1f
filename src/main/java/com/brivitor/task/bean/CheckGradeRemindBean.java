/*
 * A mutable pair of an int grade and an int awardRbc; both default to zero and change only through
 * their setters.
 */
package com.brivitor.task.bean;

public class CheckGradeRemindBean {

    private int grade;
    private int awardRbc;

    public int getAwardRbc() {
        return awardRbc;
    }

    public void setAwardRbc(int awardRbc) {
        this.awardRbc = awardRbc;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
