/*
 * Shows and dismisses the third-party login selection dialog, and runs an update check, on behalf
 * of other components, as chosen by purpose_name. The dialog instance stays in a field between
 * calls, so repeated shows reuse it and a show after a destroy builds a new one. Each handled
 * purpose sends a success result; an empty or unknown purpose returns without one.
 */
package com.brivitor.user.component.action;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.listener.WelcomePageCallback;
import com.brivitor.user.dialog.ThirdPartySelectDialog;
import com.brivitor.user.thirdlogin.AppUpdateHelper;

public class ThirdPartyDialogAction implements UserAction {

    /**
     * Lives as long as this action object, which UserComponent registers once per component
     * instance.
     */
    private ThirdPartySelectDialog dialog;

    @Override
    public boolean handle(CC componentCaller) {
        String purpose = (String) componentCaller.getParamItem("purpose_name");
        if(TextUtils.isEmpty(purpose)){
            return false;
        }
        switch (purpose){
            case "third_party_show":{
                // The caller supplies the FragmentManager and the callback; the callback is
                // replaced on every show request, even while the dialog is already showing.
                FragmentManager fm = (FragmentManager) componentCaller.getParamItem("key_user_dialog_fragment_value");
                WelcomePageCallback callback = (WelcomePageCallback) componentCaller.getParamItem("key_welcome_page_callback");
                // Reusing the same instance, together with the isAdded check, prevents a second
                // copy being shown while the first is on screen.
                if (dialog == null) {
                    dialog = new ThirdPartySelectDialog();
                }
                dialog.setWelcomePageCallback(callback);
                if (!dialog.isAdded()) {
                    dialog.show(fm, dialog.getClass().getSimpleName());
                    // Runs the show transaction at once so isAdded is already true for the next
                    // show request.
                    fm.executePendingTransactions();
                }
                // Returns the dialog itself so the caller can hold a reference to it.
                CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_third_party_select_dialog",dialog));
            }
            break;
            case "destroy_third_party_show":{
                if (dialog != null) {
                    // The callback is cleared before dismissing, and the field is nulled so the
                    // next show starts from a new instance.
                    dialog.setWelcomePageCallback(null);
                    dialog.dismiss();
                    dialog = null;
                }
                CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
            }
            break;
            case "check_login_version_update":{
                CheckLoginRequestBean checkLoginRequestBean = (CheckLoginRequestBean) componentCaller.getParamItem("key_check_login_request");
                Object dResponse = componentCaller.getParamItem("key_d_response");
                // Both parameters are passed through as received; a missing request bean reaches
                // AppUpdateHelper as null.
                AppUpdateHelper.checkUpdate(componentCaller.getContext(), checkLoginRequestBean, dResponse);
                CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
            }
            break;
        }
        return false;
    }

    @Override
    public String getName() {
        return "UserThirdPartyDialog";
    }
}
