/*
 * Routes CC calls for this component to one of three CcAction handlers, chosen by the call's
 * action name. The handlers are registered lazily on the first onCall and kept in a map for the
 * component's lifetime, so each action object and any state it holds is shared by all later calls.
 */
package com.brivitor.task.cc;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.brivitor.task.cc.action.CcAction;
import com.brivitor.task.cc.action.JumpIntoComponentAction;
import com.brivitor.task.cc.action.SignInDialogAction;
import com.brivitor.task.cc.action.TaskFragmentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务相关的组件
 * 包括签到，任务界面等
 */
public class TaskComponent implements IComponent {

    private AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, CcAction> actions = new HashMap<>(4);

    private void registerAll() {
        registerAction(new SignInDialogAction());
        registerAction(new TaskFragmentAction());
        registerAction(new JumpIntoComponentAction());
    }

    private void registerAction(CcAction action) {
        // Keyed by getName(), so a later action with the same name replaces an earlier one.
        actions.put(action.getName(), action);
    }

    @Override
    public boolean onCall(CC caller) {
        // compareAndSet lets only the first caller run registerAll.
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerAll();
            }
        }
        String actionName = caller.getActionName();
        final CcAction action = actions.get(actionName);

        if (action != null) {
            return action.handle(caller);
        }
        // Unknown action names get an error result here; for known names, the handler's return
        // value is passed straight through.
        CC.sendCCResult(caller.getCallId(), CCResult.error("has not support for action:" + caller.getActionName()));
        return false;
    }

    @Override
    public String getName() {
        return "TaskComponent";
    }
}
