/*
 * CC component registered as "AppComponent" that dispatches each incoming call by its action name
 * to one ActionHandler. The handler map is filled on the first onCall, not at construction. An
 * action name with no handler gets an error result and a false return.
 */
package com.brivitor.business.component;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.brivitor.business.component.action.ActionHandler;
import com.brivitor.business.component.action.DataAccessAction;
import com.brivitor.business.component.action.JumpActivityAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @desc 项目组件call路由器以提供访问入口
 */

public class ComponentRouter implements IComponent {

    /**
     * The flag lets the compareAndSet in onCall run registration exactly once, on the first call.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * The map is keyed by each handler's getName value, for example "data_access" or
     * "action_jump_into_component".
     */
    private final HashMap<String, ActionHandler> actions = new HashMap<>(4);

    private void registerActions() {
        register(new DataAccessAction());
        register(new JumpActivityAction());
    }

    private void register(ActionHandler handler) {
        // A handler whose name is already present replaces the earlier one.
        actions.put(handler.getName(), handler);
    }

    @Override
    public boolean onCall(CC caller) {
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerActions();
            }
        }
        String actionName = caller.getActionName();
        ActionHandler handler = actions.get(actionName);
        if (handler != null) {
            // The handler's boolean is returned unchanged as this component's onCall result.
            return handler.handle(caller);
        }
        CC.sendCCResult(caller.getCallId(), CCResult.error("has not support for action:" + caller.getActionName()));
        return false;
    }

    @Override
    public String getName() {
        return "AppComponent";
    }
}
