/*
 * Launches an activity named in a CC call by looking up its class in ActivityRegistry. The name
 * comes from activity_path. An optional Bundle under key_param_bundle is copied into the intent's
 * extras. CCJumper.launchActivity then starts the intent, which was built with the call's context.
 */
package com.brivitor.webview.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.webview.ActivityRegistry;

/**
 * Viz：实现组件的activity跳转能力<br></>
 */

public class JumpIntoComponentAction implements Action {
    @Override
    public boolean run(CC call) {
        String activityName = (String) call.getParamItem("activity_path");
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        Context context = call.getContext();
        // The registry is filled on the first jump, detected by the map being empty.
        if (ActivityRegistry.getActivityMap().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class activityClazz = ActivityRegistry.getActivityClass(activityName);
        // Unknown names are logged and the call returns false without launching anything.
        if (activityClazz == null) {
            Rlog.e("AppJumpInAction", "no " + activityName + " activity error");
            return false;
        }
        Intent intent = new Intent(context, activityClazz);
        Object bundle = call.getParams().get("key_param_bundle");
        // Any value under key_param_bundle that is not a Bundle is ignored.
        if (bundle != null && bundle instanceof Bundle) {
            intent.putExtras((Bundle) bundle);
        }
        CCJumper.launchActivity(call, intent);
        return false;
    }

    @Override
    public String getName() {
        return "action_jump_into_component";
    }
}
