/*
 * Keeps one process-wide boolean flag, false until set, in a lazily created singleton reached
 * through instance().
 */
package com.brivitor.basic.global;

public class TransactionGlobalDataHolder {

    private boolean needCloseDrawer = false;

    private TransactionGlobalDataHolder() {
    }

    public static TransactionGlobalDataHolder instance() {
        return InstanceHolder.instance;
    }

    public boolean isNeedCloseDrawer() {
        return needCloseDrawer;
    }

    public void setNeedCloseDrawer(boolean needCloseDrawer) {
        this.needCloseDrawer = needCloseDrawer;
    }

    /**
     * The holder class is initialized, and so creates the instance, only on the first instance()
     * call.
     */
    private static class InstanceHolder {
        private static final TransactionGlobalDataHolder instance = new TransactionGlobalDataHolder();
    }
}
