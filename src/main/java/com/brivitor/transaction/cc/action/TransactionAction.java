/*
 * Contract for each named operation that TransactionComponent sends a CC call to.
 */
package com.brivitor.transaction.cc.action;

import com.billy.cc.core.component.CC;

/**
 * 交易接口
 */

public interface TransactionAction {
    public boolean execute(CC caller);
    public String getActionName();
}
