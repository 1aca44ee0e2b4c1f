/*
 * A mutable holder of four int values for one award entry: a task id and three award amounts, rbc,
 * score and times. Each defaults to zero and changes only through its setter.
 */
package com.brivitor.task.bean;

public class SignInAwardBean {

    private int taskId;
    private int rbcAward;
    private int scoreAward;
    private int timesAward;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getRbcAward() {
        return rbcAward;
    }

    public void setRbcAward(int rbcAward) {
        this.rbcAward = rbcAward;
    }

    public int getScoreAward() {
        return scoreAward;
    }

    public void setScoreAward(int scoreAward) {
        this.scoreAward = scoreAward;
    }

    public int getTimesAward() {
        return timesAward;
    }

    public void setTimesAward(int timesAward) {
        this.timesAward = timesAward;
    }
}
