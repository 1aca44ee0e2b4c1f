/*
 * Action handler that opens an activity named by the "activity_path" parameter. It resolves the
 * path to a class through ActivityRegistry and builds an Intent on the caller's context. An
 * optional Bundle from "key_param_bundle" is copied into the Intent before CCJumper launches it.
 */
package com.brivitor.business.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.business.ActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

public class JumpActivityAction implements ActionHandler {

    @Override
    public boolean handle(CC caller) {
        String activityPath = (String) caller.getParamItem("activity_path");
        // A missing or empty path returns false at once, without logging.
        if (TextUtils.isEmpty(activityPath)) {
            return false;
        }
        Context context = caller.getContext();
        // The registry is filled on demand when it holds no activities, so the first jump triggers
        // registration.
        if (ActivityRegistry.getActivities().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class<?> activityClazz = ActivityRegistry.getActivityClass(activityPath);
        // An unknown path is logged and returns false, and no Intent is built.
        if (activityClazz == null) {
            Rlog.e("AppJumpInAction", "no " + activityPath + " activity error");
            return false;
        }
        Intent intent = new Intent(context, activityClazz);
        Object value = caller.getParams().get("key_param_bundle");
        // Only a Bundle is copied in; the instanceof check also rejects a null or any other type,
        // which is then silently ignored.
        if (value != null && value instanceof Bundle) {
            intent.putExtras((Bundle) value);
        }
        CCJumper.launchActivity(caller, intent);
        return false;
    }


    @Override
    public String getName() {
        return "action_jump_into_component";
    }
}
