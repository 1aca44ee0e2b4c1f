/*
 * Creates the task tab fragment for the main screen and forwards later refresh and logout calls to
 * it, picked by the purpose_name parameter.
 */
package com.brivitor.task.cc.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.listener.MainUpdateBtnInfoCallback;
import com.brivitor.task.view.impl.NewTaskFragment;

/**
 * 获取任务tab
 */

public class TaskFragmentAction implements CcAction {

    /**
     * Holds the fragment from the latest get_task_fragment call. Refresh and logout act only on it
     * and do nothing before the first such call.
     */
    private NewTaskFragment fragment;

    @Override
    public boolean handle(CC caller) {
        String purposeName = (String) caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }

        switch (purposeName) {
            case "get_task_fragment":
                MainUpdateBtnInfoCallback mainCallBack = (MainUpdateBtnInfoCallback) caller.getParamItem("mainCallBack");
                // A new fragment is built on every request, replacing the reference to any earlier
                // one, and it is returned under key_get_task_fragment_result.
                fragment = new NewTaskFragment();
                fragment.setUpdateBtnInfoCallback(mainCallBack);
                CC.sendCCResult(caller.getCallId(), CCResult.success("key_get_task_fragment_result", fragment));
                break;

            case "task_refresh_data":
                if (fragment != null) {
                    fragment.refreshOnResume();
                }
                // Success is replied even when no fragment exists yet.
                replySuccess(caller);
                break;

            case "on_user_logout":
                if (fragment != null) {
                    fragment.cancelRequests();
                }
                // Logout sends no CC result, and neither do unknown or empty purposes.
                break;
        }
        return false;
    }

    private void replySuccess(CC caller) {
        CC.sendCCResult(caller.getCallId(), CCResult.success());
    }

    @Override
    public String getName() {
        return "task_fragment";
    }
}
