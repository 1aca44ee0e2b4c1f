/*
 * Serves action_jump_into_component by resolving the activity_path parameter to an activity class
 * through ActivityRouter and launching it with CCJumper. The router table is filled on demand when
 * it is empty. A Bundle passed under key_param_bundle becomes the intent's extras, and any other
 * value there is ignored. execute returns false whether or not an activity is launched.
 */
package com.brivitor.transaction.cc.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.transaction.ActivityRouter;

/**
 * @Description 跳入对应的activity
 */

public class JumpIntoAction implements TransactionAction{
    @Override
    public boolean execute(CC caller) {
        String str = caller.getParamItem("activity_path");
        if(TextUtils.isEmpty(str)){
            return false;
        }
        Context context = caller.getContext();

        //路由表为空时重新初始化
        if (ActivityRouter.getActivityMap().size() == 0) {
            ActivityRouter.registerActivities();
        }
        //找到对应的activity
        Class activityClass = ActivityRouter.getActivityClass(str);
        if (activityClass == null) {
            // An unknown path is logged, and this method sends no result for it.
            Rlog.e("AppJumpInAction", "no " + str + " activity error");
            return false;
        }
        Intent intent = new Intent(context, activityClass);
        Object bundleObj = caller.getParams().get("key_param_bundle");
        if (bundleObj != null && bundleObj instanceof Bundle) {
            intent.putExtras((Bundle) bundleObj);
        }
        CCJumper.launchActivity(caller, intent);
        return false;
    }

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }
}
