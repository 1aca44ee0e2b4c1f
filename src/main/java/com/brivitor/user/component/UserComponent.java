/*
 * Routes each call to this component to a handler chosen by action name. Handlers are registered
 * on the first call and keyed by their getName value. An unknown name gets an error result and
 * false instead of a handler.
 */
package com.brivitor.user.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.brivitor.user.component.action.DataAccessAction;
import com.brivitor.user.component.action.JumpIntoComponentAction;
import com.brivitor.user.component.action.ThirdPartyDialogAction;
import com.brivitor.user.component.action.UserAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserComponent implements IComponent {

    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Keyed by action name; an action registered later under the same name would replace the
     * earlier one.
     */
    private final HashMap<String, UserAction> actions = new HashMap<>(4);

    private void registerActions() {
        registerAction(new DataAccessAction());
        registerAction(new JumpIntoComponentAction());
        registerAction(new ThirdPartyDialogAction());
    }

    private void registerAction(UserAction action) {
        actions.put(action.getName(), action);
    }

    @Override
    public boolean onCall(CC componentCaller) {
        // compareAndSet lets just one caller run registration, on the first call.
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerActions();
            }
        }
        String actionName = componentCaller.getActionName();
        UserAction action = actions.get(actionName);
        if (null != action) {
            // The action's own return value is passed back to the framework unchanged.
            return action.handle(componentCaller);
        } else {
            // Unknown names still get a result, an error that names the requested action.
            CC.sendCCResult(componentCaller.getCallId(), CCResult.error("has not support for action:" + componentCaller.getActionName()));
            return false;
        }
    }

    @Override
    public String getName() {
        return "UserComponent";
    }
}
