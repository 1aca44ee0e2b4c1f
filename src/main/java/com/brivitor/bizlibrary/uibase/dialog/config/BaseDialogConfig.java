package com.brivitor.bizlibrary.uibase.dialog.config;

/**
 * What a DialogBasic shows: its title, the texts of its first (left) and second (right) button,
 * and whether touching outside or back closes it.
 */
public abstract class BaseDialogConfig<T extends BaseDialogConfig<T>> {
    private String title;
    private String btnText1;
    private String btnText2;
    /**
     * Defaults to true, so outside touches and back close the dialog unless a config turns this
     * off.
     */
    private boolean cancelable = true;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitle(String title) {
        this.title = title;
        return self();
    }

    public T setBtnText1(String btnText1) {
        this.btnText1 = btnText1;
        return self();
    }

    public T setBtnText2(String btnText2) {
        this.btnText2 = btnText2;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public String getTitle() {
        return title;
    }

    public String getBtnText1() {
        return btnText1;
    }

    public String getBtnText2() {
        return btnText2;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
