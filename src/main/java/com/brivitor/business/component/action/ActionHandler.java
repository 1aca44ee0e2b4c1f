package com.brivitor.business.component.action;

import com.billy.cc.core.component.a_2;

/**
 * A handler is chosen by the string getName() returns. handle() gets the incoming call.
 */
public interface ActionHandler {
    boolean handle(a_2 caller);

    String getName();
}
