package com.brivitor.business.helper;

/**
 * Values other components store in and read back from the AppComponent while the app runs
 * ("data_access" action): the trial apply status, whether the last run ended normally and the
 * trial apply info. They live only in memory.
 */
public class RuntimeState {
    /**
     * One shared instance, created eagerly. Its fields are plain and unsynchronized, and they are
     * lost when the process ends.
     */
    private static final RuntimeState INSTANCE = new RuntimeState();

    /**
     * Until something is stored, the values are 0, false and null.
     */
    private int level;
    private boolean enabled;
    private String tag;

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
