/*
 * Contract for one named CommonComponent action that handles a CC call.
 */
package com.brivitor.common.component.action;

import com.billy.cc.core.component.CC;

public interface ComponentAction {
    String getName();

    boolean perform(CC caller);
}
