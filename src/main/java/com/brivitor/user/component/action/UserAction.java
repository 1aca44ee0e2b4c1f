/*
 * Contract for one named UserComponent operation: getName is the lookup key, and handle processes
 * the call.
 */
package com.brivitor.user.component.action;

import com.billy.cc.core.component.CC;

public interface UserAction {

    String getName();

    boolean handle(CC componentCaller);
}
