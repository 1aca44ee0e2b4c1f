package com.brivitor.basic.bean;

/**
 * One day cell of the sign-in calendar.
 */
public class CalenderDayBean {

    /**
     * The day is kept as text.
     */
    private String day;
    /**
     * This is false until set, so an unset day reads as not signed in.
     */
    private boolean signUpStatue;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSignUpStatue() {
        return signUpStatue;
    }

    public void setSignUpStatue(boolean signUpStatue) {
        this.signUpStatue = signUpStatue;
    }
}
