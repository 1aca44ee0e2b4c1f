/*
 * Reports whether any installed Activity can handle an Intent. This lets the controllers call
 * startActivity only when a handler exists and report failure otherwise.
 */
package com.brivitor.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtil {
    /**
     * 判断Intent是否可用
     */
    public static boolean canResolveIntent(Intent intent, Activity activity) {
        if (activity == null) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        if (pm == null) {
            return false;
        }
        // resolveActivity returns null when nothing matches; a null Activity or PackageManager is
        // also treated as unresolvable.
        return intent.resolveActivity(pm) != null;
    }
}
