/*
 * Contract for one action of the app component router: getName gives the key the router files the
 * handler under, and handle processes a call routed to that key.
 */
package com.brivitor.business.component.action;

import com.billy.cc.core.component.CC;

public interface ActionHandler {
    boolean handle(CC caller);

    String getName();
}
