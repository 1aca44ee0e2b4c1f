/*
 * Handles the getSignInTask purpose by pointing a SignInTaskManager at the caller's callback and
 * asking it to load the sign-in task.
 */
package com.brivitor.task.cc.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.listener.SignInTaskCallback;
import com.brivitor.task.SignInTaskManager;

/**
 * 签到提示
 */

public class SignInDialogAction implements CcAction {

    /**
     * Obtained once through getInstance and reused on later calls, with only its callback swapped.
     */
    private SignInTaskManager signInController;

    @Override
    public boolean handle(CC caller) {
        String purposeName = (String) caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        // An empty purpose and any purpose other than getSignInTask send no CC result.
        switch (purposeName) {
            case "getSignInTask":
                SignInTaskCallback signInTaskCallback = (SignInTaskCallback) caller.getParamItem("callBackValue");
                if (signInTaskCallback != null) {
                    if (signInController == null) {
                        signInController = SignInTaskManager.getInstance(signInTaskCallback);
                    } else {
                        signInController.setCallback(signInTaskCallback);
                    }
                    signInController.loadSignInTask();
                    // Success is sent as soon as loadSignInTask() returns and carries no data of
                    // its own; a missing callback gets an error result instead.
                    CC.sendCCResult(caller.getCallId(), CCResult.success());
                } else {
                    CC.sendCCResult(caller.getCallId(), CCResult.error("wrong param"));
                }
                break;
        }
        return false;
    }

    @Override
    public String getName() {
        return "sign_in_dialog";
    }
}
