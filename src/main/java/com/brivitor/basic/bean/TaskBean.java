package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * Serializable, so a task can be stored or passed whole. Every field it adds must be serializable
 * too, as int and String are.
 */
public class TaskBean implements Serializable {

    private int taskId;
    /**
     * userTaskId is kept apart from taskId. Neither is worked out from the other.
     */
    private int userTaskId;
    private int gameId;
    private String gameName;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(int userTaskId) {
        this.userTaskId = userTaskId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
