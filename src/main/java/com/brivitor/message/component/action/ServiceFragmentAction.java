/*
 * Handles "service_fragment" calls. "get_service_fragment" creates a new ServiceCenterFragment,
 * remembers it and returns it; the queue-cancel and logout purposes act on that remembered
 * instance. Empty or unknown purposes return false.
 */
package com.brivitor.message.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.message.view.impl.ServiceCenterFragment;

public class ServiceFragmentAction implements ComponentAction {
    /**
     * Holds only the most recently created fragment, since each get replaces it.
     */
    private ServiceCenterFragment fragment;

    @Override
    public boolean execute(CC caller) {
        String purpose = (String) caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purpose)) {
            return false;
        }

        switch (purpose) {
            case "get_service_fragment":
                fragment = new ServiceCenterFragment();
                CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_service_fragment_result", fragment));
                break;
            case "service_cancel_queue":
                if (fragment != null) {
                    fragment.resetQueueState();
                }
                // Success is sent even when no fragment exists yet.
                notifySuccess(caller);
                break;
            case "on_user_logout":
                if (fragment != null) {
                    fragment.cancelRequests();
                }
                // Logout sends no result for the call.
                break;
            default:
        }
        return false;
    }

    private void notifySuccess(CC caller) {
        CC.sendCCResult(caller.getCallId(), CCResult.success());
    }

    @Override
    public String getActionName() {
        return "service_fragment";
    }
}
