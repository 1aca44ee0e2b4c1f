package com.brivitor.business.component;

import android.content.Context;

import com.billy.cc.core.component.a_2;

public class LogoutNotifier {
    /**
     * Does nothing on a null context. Otherwise it sends the same "on_user_logout" purpose to four
     * components, one after another.
     */
    public static void notifyLogout(Context context) {
        if (context == null) {
            return;
        }
        a_2.a("DeviceComponent")
                .a("pad_fragment")
                .a(context)
                .a("purpose_name", "on_user_logout")
                .d().t();
        a_2.a("TaskComponent")
                .a("task_fragment")
                .a(context)
                .a("purpose_name", "on_user_logout")
                .d().t();
        a_2.a("DiscoverComponent")
                .a("discover_fragment")
                .a(context)
                .a("purpose_name", "on_user_logout")
                .d().t();
        a_2.a("MessageComponent")
                .a("service_fragment")
                .a(context)
                .a("purpose_name", "on_user_logout")
                .d().t();

    }
}
