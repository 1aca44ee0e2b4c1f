/*
 * Tells four CC components that the user has logged out by calling each of their fragment actions
 * with purpose "on_user_logout". The calls run one after another in the order device, task,
 * discover, message. A null context skips all four.
 */
package com.brivitor.business.component;

import android.content.Context;

import com.billy.cc.core.component.CC;

public class LogoutNotifier {
    public static void notifyLogout(Context context) {
        if (context == null) {
            return;
        }
        CC.obtainBuilder("DeviceComponent")
                .setActionName("pad_fragment")
                .setContext(context)
                .addParam("purpose_name", "on_user_logout")
                .build().call();
        CC.obtainBuilder("TaskComponent")
                .setActionName("task_fragment")
                .setContext(context)
                .addParam("purpose_name", "on_user_logout")
                .build().call();
        CC.obtainBuilder("DiscoverComponent")
                .setActionName("discover_fragment")
                .setContext(context)
                .addParam("purpose_name", "on_user_logout")
                .build().call();
        CC.obtainBuilder("MessageComponent")
                .setActionName("service_fragment")
                .setContext(context)
                .addParam("purpose_name", "on_user_logout")
                .build().call();

    }
}
