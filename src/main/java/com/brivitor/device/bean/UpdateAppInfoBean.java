package com.brivitor.device.bean;

import java.io.Serializable;

/**
 * One app of the update reminder: its icon, its package and whether the user picked it for the
 * one-tap update (the flag is kept on the client only).
 */
public class UpdateAppInfoBean implements Serializable {

    /**
     * The class is Serializable, so any field added here must itself be serializable or be
     * transient, or serializing the bean fails.
     */
    private String iconUrl;
    private String packageName;
    /**
     * Starts false for each new bean, so nothing is picked until the user chooses.
     */
    private boolean select;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
