package com.brivitor.task.cc.action;

import com.billy.cc.core.component.CC;

/**
 * An action handled by the task component.
 */

public interface CcAction {
    /**
     * Returns whether the result is sent asynchronously; every implementation here returns false.
     */
    boolean handle(CC caller);
    String getName();
}
