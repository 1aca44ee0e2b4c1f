/*
 * Holds process-wide feedback settings in one lazily created instance: getInstance() returns the
 * object built when the nested Holder class is first initialised, which the JVM does only once.
 * All three switches start off and the hint starts with default text, and every caller that reads
 * or writes through the setters shares that same object.
 */
package com.brivitor.message.feedback;

public class FeedbackConfig {
    //	默认关闭反馈
    private boolean feedbackEnabled = false;
    //	默认关闭消息通知
    private boolean notifyEnabled = false;
    //	默认关闭消息提醒
    private boolean remindEnabled = false;
    //	默认提示
    private String feedbackHint = "点击反馈您的问题";

    private FeedbackConfig() {
    }

    public boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    public boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public boolean getRemindEnabled() {
        return remindEnabled;
    }

    public void setRemindEnabled(boolean remindEnabled) {
        this.remindEnabled = remindEnabled;
    }

    public String getFeedbackHint() {
        return feedbackHint;
    }

    public void setFeedbackHint(String feedbackHint) {
        this.feedbackHint = feedbackHint;
    }

    public static FeedbackConfig getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final FeedbackConfig instance = new
                FeedbackConfig();
    }
}
