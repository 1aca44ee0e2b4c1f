/*
 * Starts the activity that ActivityRegistry maps to the caller's activity_path parameter,
 * forwarding an optional Bundle as intent extras.
 */
package com.brivitor.task.cc.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.task.ActivityRegistry;

public class JumpIntoComponentAction implements CcAction{

    @Override
    public boolean handle(CC caller) {
        String activityPath = (String) caller.getParamItem("activity_path");
        // A missing path returns false without sending any CC result.
        if (TextUtils.isEmpty(activityPath)) {
            return false;
        }
        Context context = caller.getContext();
        // The registry is filled on demand the first time its map is found empty.
        if (ActivityRegistry.getActivityMap().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class<?> jumpInActivity = ActivityRegistry.getActivityClass(activityPath);
        if (jumpInActivity == null) {
            Rlog.e("AppJumpInAction", "no " + activityPath + " activity error");
            return false;
        }
        Intent intent = new Intent(context, jumpInActivity);
        // Only a Bundle stored under key_param_bundle is copied; a value of any other type is
        // ignored.
        Object arguments = caller.getParams().get("key_param_bundle");
        if (null != arguments) {
            if (arguments instanceof Bundle) {
                intent.putExtras((Bundle) arguments);
            }
        }
        CCJumper.launchActivity(caller, intent);
        // false is returned on every path, including after launching.
        return false;
    }

    @Override
    public String getName() {
        return "action_jump_into_component";
    }
}
