/*
 * Handles "action_jump_into_component" by opening the screen whose simple name is given in
 * activity_path. The class is resolved through ActivityRegistry, any Bundle in key_param_bundle is
 * attached as extras, and the launch goes through CCJumper.
 */
package com.brivitor.message.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.message.ActivityRegistry;

public class JumpActivityAction implements ComponentAction {
    @Override
    public boolean execute(CC caller) {
        String xnSetting = (String) caller.getParamItem("activity_path");
        if (TextUtils.isEmpty(xnSetting)) {
            return false;
        }
        Context context = caller.getContext();

        Class clazz;

        // Fills the registry lazily on the first jump, only while it is still empty.
        if (ActivityRegistry.getActivities().size() == 0) {
            ActivityRegistry.registerActivities();
        }

        clazz = ActivityRegistry.getActivityClass(xnSetting);

        // An unregistered name is logged and returns without sending a result.
        if (clazz == null) {
            Rlog.e("AppJumpInAction", "no " + xnSetting + " activity error");
            return false;
        }

        Intent intent = new Intent(context, clazz);
        Object extra = caller.getParams().get("key_param_bundle");
        // Only a Bundle value is copied; values of any other type are ignored.
        if (extra != null && extra instanceof Bundle) {
            intent.putExtras((Bundle) extra);
        }

        CCJumper.launchActivity(caller, intent);
        return false;
    }

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }
}
