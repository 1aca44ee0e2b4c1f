package com.brivitor.device.action.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.device.DeviceActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Starts the activity registered under the "activity_path" parameter. Any Bundle under
 * "key_param_bundle" is copied into the Intent, and the launch goes through CCJumper. An empty
 * path returns false at once. An unknown path only logs an error and sends no result from here.
 */
public class JumpIntoComponentAction implements ComponentAction {

    @Override
    public boolean handleCall(CC caller) {
        String activityName = caller.getParamItem("activity_path");
        if(TextUtils.isEmpty(activityName)){
            return false;
        }
        Context context = caller.getContext();

        // An empty registry is taken to mean it is not yet filled. Init runs then, so the lookup
        // below can find the class.
        if(DeviceActivityRegistry.getActivities().size() == 0){
            //预热
            DeviceActivityRegistry.init();
        }

        Class<?> pathInClass = DeviceActivityRegistry.getActivityClass(activityName);
        if (pathInClass != null) {
            Intent intent = new Intent(context, pathInClass);
            Object extra = caller.getParams().get("key_param_bundle");
            // A value under that key that is not a Bundle is ignored.
            if (extra != null && extra instanceof Bundle) {
                intent.putExtras((Bundle) extra);
            }
            CCJumper.launchActivity(caller, intent);
        } else {
            Rlog.e("AppJumpInAction", "no " + activityName + " activity error");
        }
        return false;
    }

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }
}
