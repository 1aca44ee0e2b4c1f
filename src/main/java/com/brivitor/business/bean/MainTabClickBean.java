/*
 * Serializable holder that pairs a user id with the last click time of three main tabs. Each time
 * field starts at 0 until a setter stores a value.
 */
package com.brivitor.business.bean;

import java.io.Serializable;

public class MainTabClickBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps stored or passed instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -5794569590730313011L;
    private int useId;
    private long gameTradeClickTime = 0;
    private long gameClickTime = 0;
    private long taskClickTime = 0;

    public int getUseId() {
        return useId;
    }

    public void setUseId(int useId) {
        this.useId = useId;
    }

    public long getGameTradeClickTime() {
        return gameTradeClickTime;
    }

    public void setGameTradeClickTime(long gameTradeClickTime) {
        this.gameTradeClickTime = gameTradeClickTime;
    }

    public long getGameClickTime() {
        return gameClickTime;
    }

    public void setGameClickTime(long gameClickTime) {
        this.gameClickTime = gameClickTime;
    }

    public long getTaskClickTime() {
        return taskClickTime;
    }

    public void setTaskClickTime(long taskClickTime) {
        this.taskClickTime = taskClickTime;
    }



}
