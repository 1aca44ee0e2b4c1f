/*
 * Starts screens through the CC component library. The Context overloads build a CC call to the
 * named component with the JUMP_IN action, the target path and an optional Bundle, and either wait
 * for the result through call() or return at once through callAsync(). launchActivity(CC, Intent,
 * boolean) serves such a call: it starts the prepared Intent, for a result when the Bundle holds a
 * request code, applies any transition animations and then reports success to the caller.
 */
package com.brivitor.basic.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.BundleBuilder;

public class CCJumper {

    public static void launchActivity(CC self, Intent intent) {
        launchActivity(self, intent, true);
    }

    /**
     * Returns without starting anything or sending a result when intent or self is null.
     */
    public static void launchActivity(CC self, Intent intent, boolean isSendResult) {
        if (intent == null || self == null) {
            return;
        }
        Context context = self.getContext();

        Integer requestCode = null;

        /*
         * 从ccCenter中传递的Bundle提取出原业务组件需要的Bundle
         */
        Object obj = self.getParams().get(CCConfig.DataKeys.KEY_PARAM_BUNDLE);
        if (obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            // -999 marks a missing code; a parameter that is not a Bundle leaves requestCode null.
            requestCode = bundle.getInt(CCConfig.DataKeys.KEY_REQUEST_CODE, -999);
        }
        // True only for an Activity context plus a real code: 7 from launchActivityForResult gives
        // a for-result start, while null, -999 or an application context give startActivity. For
        // that reason -999 itself cannot serve as a request code.
        boolean isForResult = context instanceof Activity && requestCode != null && requestCode != -999 && requestCode instanceof Integer ? true : false;

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Read from the Intent's extras, not from the CC parameters; -1 means the sender gave
        // none.
        int enter = intent.getIntExtra(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_IN, -1);
        int exit = intent.getIntExtra(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_OUT, -1);

        if (isForResult) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

        // Runs right after the start, as Android requires, and only if at least one id was given.
        // A missing side becomes 0, meaning no animation, so an enter id A with exit -1 gives (A,
        // 0).
        if ((context instanceof Activity) && (enter != -1 || exit != -1)) {
            ((Activity) context).overridePendingTransition(enter == -1 ? 0 : enter, exit == -1 ? 0 : exit);
        }

        // Success is sent as soon as the start has been requested, not when the started screen
        // closes; with false, sending the result is left to the caller.
        if (isSendResult) {
            // 同步调用，需要给end用户返回结果给
            CC.sendCCResult(self.getCallId(), CCResult.success());
        }
    }

    public static void launchActivity(Context context, String componentName, String path) {
        launchActivity(context, componentName, path, null);
    }

    public static void launchActivity(Context context, String componentName, String path, int enterAnim, int exitAnim) {
        launchActivity(context, componentName, path, null, enterAnim, exitAnim);
    }

    /**
     * call() waits for the component's result, which the CC-based launchActivity sends right after
     * starting; a null bundle is still added as a parameter.
     */
    public static void launchActivity(Context context, String componentName, String path, Bundle bundle) {
        CC
                .obtainBuilder(componentName)
                .setActionName(CCConfig.Actions.JUMP_IN)
                .setContext(context)
                .addParam(CCConfig.DataKeys.ACTIVITY_PATH, path)
                .addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .build()
                .call();
    }

    public static void launchActivity(Context context, String componentName, String path, Bundle bundle, int enterAnim, int exitAnim) {
        CC
                .obtainBuilder(componentName)
                .setActionName(CCConfig.Actions.JUMP_IN)
                .setContext(context)
                .addParam(CCConfig.DataKeys.ACTIVITY_PATH, path)
                .addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_IN, enterAnim)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_OUT, exitAnim)
                .build()
                .call();
    }

    /**
     * Same call made with callAsync(), which returns without waiting for the result.
     */
    public static void launchActivityAsync(Context context, String componentName, String path, Bundle bundle) {
        CC
                .obtainBuilder(componentName)
                .setActionName(CCConfig.Actions.JUMP_IN)
                .setContext(context)
                .addParam(CCConfig.DataKeys.ACTIVITY_PATH, path)
                .addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .build()
                .callAsync();
    }

    public static void launchActivityAsync(Context context, String componentName, String path, Bundle bundle, int enterAnim, int exitAnim) {
        CC
                .obtainBuilder(componentName)
                .setActionName(CCConfig.Actions.JUMP_IN)
                .setContext(context)
                .addParam(CCConfig.DataKeys.ACTIVITY_PATH, path)
                .addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_IN, enterAnim)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_OUT, exitAnim)
                .build()
                .callAsync();
    }

    public static void launchActivityForResult(Context context, String componentName, String path, int requestCode) {
        launchActivityForResult(context, componentName, path, null, requestCode);
    }

    public static void launchActivityForResult(Context context, String componentName, String path, Bundle bundle, int requestCode) {

        // Creates a Bundle when none is given; a Bundle that is given is changed in place by the
        // putInt below, which is what makes the receiving side use startActivityForResult.
        if (bundle == null) {
            bundle = new BundleBuilder().build();
        }
        bundle.putInt(CCConfig.DataKeys.KEY_REQUEST_CODE, requestCode);

        CC
                .obtainBuilder(componentName)
                .setActionName(CCConfig.Actions.JUMP_IN)
                .setContext(context)
                .addParam(CCConfig.DataKeys.ACTIVITY_PATH, path)
                .addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .build()
                .callAsync();
    }

}
