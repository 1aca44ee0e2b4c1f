/*
 * Routes each incoming CC call to a handler picked by the call's action name. The first call to
 * win the compareAndSet on the initialized flag builds the name-to-handler map. The handlers are
 * then reused, so any fragment or dialog they keep stays across calls. An action name with no
 * handler gets an error result and false.
 */
package com.brivitor.device.action;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.brivitor.device.action.handler.ComponentAction;
import com.brivitor.device.action.handler.DataAccessAction;
import com.brivitor.device.action.handler.DevSelectDialogAction;
import com.brivitor.device.action.handler.JumpIntoComponentAction;
import com.brivitor.device.action.handler.PadGridListFragmentAction;
import com.brivitor.device.action.handler.PadListFragmentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceComponent implements IComponent {


    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Maps action names to handlers. "pad_fragment" and "pad_grid_list_fragment" point at one
     * instance, so state set through either name is seen through both.
     */
    private final HashMap<String, ComponentAction> actions = new HashMap<>(4);


    private void registerActions() {
        registerAction(new DevSelectDialogAction());
        registerAction(new DataAccessAction());
        registerAction(new JumpIntoComponentAction());
        registerAction(new PadGridListFragmentAction());
        registerAction(new PadListFragmentAction());
        // Callers outside this part address the pad page as "pad_fragment"; it is the grid page.
        actions.put("pad_fragment", actions.get("pad_grid_list_fragment"));
    }

    /**
     * Keyed by the handler's own name, so a later handler with the same name would replace the
     * earlier one.
     */
    private void registerAction(ComponentAction action) {
        actions.put(action.getActionName(), action);
    }

    @Override
    public String getName() {
        return "DeviceComponent";
    }


    @Override
    public boolean onCall(CC caller) {
        //lazy init
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerActions();
            }
        }

        String actionName = caller.getActionName();
        ComponentAction componentAction = actions.get(actionName);
        if (componentAction != null) {
            // The handler's boolean goes straight back to the framework as this call's return
            // value.
            return componentAction.handleCall(caller);
        }
        // The error text carries the unmatched action name so the caller can see what was asked
        // for.
        CC.sendCCResult(caller.getCallId(), CCResult.error("has not support for action:" + caller.getActionName()));
        return false;
    }

}
