package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * State of the once-a-day data collection report: the day, the hour it is due and whether it was sent.
 */
public class DataCollectionBean implements Serializable {

    /**
     * This class has no serialVersionUID. Adding, removing or renaming a field changes the
     * computed one, and copies serialized before the change no longer deserialize.
     */
    private String day;
    private int random_hour;
    private boolean request;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getRandom_hour() {
        return random_hour;
    }

    public void setRandom_hour(int random_hour) {
        this.random_hour = random_hour;
    }

    public boolean isRequest() {
        return request;
    }

    public void setRequest(boolean request) {
        this.request = request;
    }
}
