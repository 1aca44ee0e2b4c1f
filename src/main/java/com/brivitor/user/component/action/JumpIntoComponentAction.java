/*
 * Starts an activity of this module chosen by the activity_path parameter. It looks the class up
 * in ActivityRouter, forwards an optional Bundle as intent extras, and hands the intent to
 * CCJumper.
 */
package com.brivitor.user.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.user.ActivityRouter;

public class JumpIntoComponentAction implements UserAction {
    @Override
    public boolean handle(CC componentCaller) {
        String activityPath = (String) componentCaller.getParamItem("activity_path");
        if (TextUtils.isEmpty(activityPath)) {
            return false;
        }
        Context context = componentCaller.getContext();
        // The route table is filled on first use, while it is still empty.
        if (ActivityRouter.getRoutes().size() == 0) {
            ActivityRouter.init();
        }
        Class<?> targetActivity = ActivityRouter.getActivityClass(activityPath);
        // An unknown path is logged and ends the call without a result being sent here.
        if (null == targetActivity) {
            Rlog.e("AppJumpInAction", "no " + activityPath + " activity error");
            return false;
        }
        Intent launchIntent = new Intent(context, targetActivity);
        // 传递调用方携带的参数
        Object value = componentCaller.getParams().get("key_param_bundle");
        // Only a Bundle is forwarded; any other value under that key is ignored.
        if (null != value && value instanceof Bundle) {
            launchIntent.putExtras((Bundle) value);
        }
        CCJumper.launchActivity(componentCaller, launchIntent);
        return false;
    }

    @Override
    public String getName() {
        return "action_jump_into_component";
    }
}
