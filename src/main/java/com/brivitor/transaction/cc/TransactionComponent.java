/*
 * Exposes the transaction module to the CC component bus under the name TransactionComponent and
 * hands each call to a TransactionAction picked by the caller's action name. The four actions are
 * registered on the first call, keyed by their getActionName value. An unknown name gets an error
 * result sent back and onCall returns false; otherwise the chosen action's execute result is
 * passed straight through.
 */
package com.brivitor.transaction.cc;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.brivitor.transaction.cc.action.DataAccessAction;
import com.brivitor.transaction.cc.action.DevRenewAction;
import com.brivitor.transaction.cc.action.JumpIntoAction;
import com.brivitor.transaction.cc.action.SelectPurchaseAction;
import com.brivitor.transaction.cc.action.TransactionAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 交易组件对外接口
 */

public class TransactionComponent implements IComponent {

    private AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, TransactionAction> actions;
    public TransactionComponent(){
        // Sized for the four actions that registerActions adds.
        this.actions = new HashMap<>(4);
    }

    private void registerActions() {
        this.registerAction(new DevRenewAction());
        this.registerAction(new SelectPurchaseAction());
        this.registerAction(new DataAccessAction());
        this.registerAction(new JumpIntoAction());
    }

    private void registerAction(TransactionAction action) {
        // An action whose name is already in the map replaces the earlier entry.
        this.actions.put(action.getActionName(), action);
    }


    @Override
    public String getName() {
        return "TransactionComponent";
    }

    @Override
    public boolean onCall(CC caller) {
        // compareAndSet lets only the first caller perform the registration; every later call
        // skips it.
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerActions();
            }
        }
        //操作对应的名字
        String actionName = caller.getActionName();
        TransactionAction action = this.actions.get(actionName);
        if (action != null) {
            return action.execute(caller);
        } else {
            CC.sendCCResult(caller.getCallId(), CCResult.error("has not support for action:" + caller.getActionName()));
            return false;
        }
    }
}
