/*
 * Exposes a set of named actions through the CC component framework under the name
 * "CommonComponent". The action name of each call selects a ComponentAction from the map, and that
 * action's perform result becomes the call's return value. The actions are registered lazily on
 * the first call.
 */
package com.brivitor.common.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.brivitor.common.component.action.ComponentAction;
import com.brivitor.common.component.action.DataAccessAction;
import com.brivitor.common.component.action.DownloadAction;
import com.brivitor.common.component.action.JumpInAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommonComponent implements IComponent {
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, ComponentAction> actions = new HashMap<>(4);

    @Override
    public String getName() {
        return "CommonComponent";
    }

    private void registerDefaultActions() {
        registerAction(new DataAccessAction());
        registerAction(new JumpInAction());
        registerAction(new DownloadAction());
    }

    private void registerAction(ComponentAction action) {
        actions.put(action.getName(), action);
    }

    @Override
    public boolean onCall(CC caller) {
        // compareAndSet lets only the first caller register the default actions, even if several
        // calls arrive at once.
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerDefaultActions();
            }
        }
        String actionName = caller.getActionName();
        ComponentAction action = actions.get(actionName);
        if (action != null) {
            return action.perform(caller);
        }
        // An action name with no registered handler gets an error result straight away and a
        // return of false, meaning no result is pending.
        CC.sendCCResult(caller.getCallId(), CCResult.error("has not support for action:" + caller.getActionName()));
        return false;
    }
}
