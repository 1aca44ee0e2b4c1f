/*
 * The entry point of a CC component, which hands each call to the Action registered under the
 * call's action name. The action table is filled on the first onCall. An unknown name gets an
 * error result sent back and the method returns false. A known name returns whatever that Action's
 * run returns.
 */
package com.brivitor.webview.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.brivitor.webview.component.action.Action;
import com.brivitor.webview.component.action.DataAccessAction;
import com.brivitor.webview.component.action.JumpIntoComponentAction;
import com.brivitor.webview.component.action.TaoGameFragmentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Viz：webview组件，按action名称分发调用<br></>
 */

public class WebViewComponent implements IComponent {
    /**
     * compareAndSet flips this flag once, so registerActions runs a single time per component
     * instance.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, Action> actionMap = new HashMap<>(4);

    private void registerActions() {
        // 提供淘游戏页面能力
        registerAction(new TaoGameFragmentAction());
        // 提供数据访问能力
        registerAction(new DataAccessAction());
        // 提供跳转能力
        registerAction(new JumpIntoComponentAction());
    }

    private void registerAction(Action action) {
        // Actions are keyed by getName(), so a later action with the same name replaces the
        // earlier one.
        actionMap.put(action.getName(), action);
    }

    @Override
    public boolean onCall(CC call) {
        if (initialized.compareAndSet(false, true)) {
            synchronized (actionMap) {
                registerActions();
            }
        }
        String actionName = call.getActionName();
        Action action = actionMap.get(actionName);
        if (action != null) {
            return action.run(call);
        }
        // The error text includes the unknown name. Example: action foo yields "has not support
        // for action:foo".
        CC.sendCCResult(call.getCallId(), CCResult
                .error("has not support for action:" + call.getActionName()));
        return false;
    }

    @Override
    public String getName() {
        return "WebViewComponent";
    }
}
