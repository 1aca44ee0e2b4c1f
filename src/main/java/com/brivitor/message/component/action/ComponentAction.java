package com.brivitor.message.component.action;

import com.billy.cc.core.component.CC;

/**
 * One named action handled by MessageComponent; getActionName is the routing key.
 */
public interface ComponentAction {

    /**
     * 动作 的key
     */
    String getActionName();

    /**
     * 具体的响应动作
     *
     * @param caller cc
     */
    boolean execute(CC caller);
}
