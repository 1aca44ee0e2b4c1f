/*
 * Implements the CC component named "MessageComponent", routing each call by its action name to
 * one of three ComponentAction handlers. The handlers are registered on the first call. An unknown
 * action gets an error result sent for its call id, and the method returns false.
 */
package com.brivitor.message.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.brivitor.message.component.action.ComponentAction;
import com.brivitor.message.component.action.DataAccessAction;
import com.brivitor.message.component.action.JumpActivityAction;
import com.brivitor.message.component.action.ServiceFragmentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageComponent implements IComponent {
    /**
     * compareAndSet lets only the first caller run the registration, even if several calls arrive
     * together.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, ComponentAction> handlers = new HashMap<>(4);

    @Override
    public String getName() {
        return "MessageComponent";
    }

    @Override
    public boolean onCall(CC caller) {

        if (initialized.compareAndSet(false, true)) {
            synchronized (handlers) {
                registerHandlers();
            }
        }

        String actionName = caller.getActionName();
        ComponentAction handler = handlers.get(actionName);
        // The matched handler's own return value is passed straight back to CC.
        if (handler != null) {
            return handler.execute(caller);
        }
        CC.sendCCResult(caller.getCallId(), CCResult.error("has not support for action:" + caller.getActionName()));
        return false;
    }

    private void registerHandlers() {
        registerHandler(new DataAccessAction());
        registerHandler(new JumpActivityAction());
        registerHandler(new ServiceFragmentAction());
    }

    /**
     * Handlers are keyed by their action name, so a second handler with the same name would
     * replace the first.
     */
    private void registerHandler(ComponentAction handler) {
        handlers.put(handler.getActionName(), handler);
    }
}
