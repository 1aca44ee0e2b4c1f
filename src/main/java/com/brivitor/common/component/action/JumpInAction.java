/*
 * Opens an activity named by the caller's "activity_path" parameter under the action name
 * "action_jump_into_component". Names are resolved through ActivityRegistry, whose map is filled
 * on first use. A registered class gets an explicit intent carrying any "key_param_bundle" extras.
 * The unregistered name "ShareActivity" takes a separate path that reuses an intent supplied by
 * the caller.
 */
package com.brivitor.common.component.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.common.ActivityRegistry;
import com.brivitor.common.component.ShareResultForwarder;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.share.ShareActivity;

public class JumpInAction implements ComponentAction {

    @Override
    public boolean perform(CC caller) {
        String activityName = caller.getParamItem("activity_path");
        if (TextUtils.isEmpty(activityName)) {
            CC.sendCCResult(caller.getCallId(), CCResult.error("empty activity name"));
            return false;
        }
        Context context = caller.getContext();
        // Registration happens here only when the map is empty, so the first jump fills it.
        if (ActivityRegistry.getActivities().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class jumpInClas = ActivityRegistry.getActivityClass(activityName);
        if (jumpInClas == null) {
            Rlog.e("CommonJumpInAction", "no " + activityName + " activity error");
            if ("ShareActivity".equals(activityName)) {
                Rlog.d("fix_bug", "CommonJumpInAction ShareActivity");
                // The share intent may arrive as a direct parameter or inside the parameter
                // bundle, and the direct one is tried first.
                Intent intent = caller.getParamItem("share_activity_intent");
                if (intent == null) {
                    Object obj = caller.getParams().get("key_param_bundle");
                    if (obj != null && obj instanceof Bundle) {
                        Bundle bundle = (Bundle) obj;
                        intent = (Intent) bundle.get("share_activity_intent");
                    }
                }
                // Only an intent without a target is pointed at ShareActivity and given a
                // forwarder tied to this call id, so share results can be reported back to the
                // caller.
                if (intent != null && intent.getComponent() == null) {
                    intent.setComponent(new ComponentName(context, ShareActivity.class));
                    intent.putExtra("shareListener", new ShareResultForwarder(caller.getCallId()));
                    Rlog.d("showShare", "CommonJumpInAction intent.setComponent");
                } else {
                    Rlog.d("fix_bug", "CommonJumpInAction intent  null");
                }
                CCJumper.launchActivity(caller, intent, false);
                // Returning true tells CC that the result comes later instead of from this method.
                return true;
            } else {
                // Any other unknown name gets an error result at once.
                CC.sendCCResult(caller.getCallId(), CCResult.error("activity not found"));
                return false;
            }
        }
        Intent intent = new Intent(context, jumpInClas);
        Object obj = caller.getParams().get("key_param_bundle");
        if (obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            intent.putExtras(bundle);
        }
        CCJumper.launchActivity(caller, intent);
        return false;
    }

    @Override
    public String getName() {
        return "action_jump_into_component";
    }
}
