/*
 * Tells the device component about a user logout by calling its pad_fragment action with purpose
 * on_user_logout; a null context sends nothing.
 */
package com.brivitor.user.component;

import android.content.Context;

import com.billy.cc.core.component.CC;

public class UserLogoutNotifier {

    public static void notifyLogout(Context context){
        if(null==context){
            return;
        }
        CC
                .obtainBuilder("DeviceComponent")
                .setActionName("pad_fragment")
                .setContext(context)
                .addParam("purpose_name", "on_user_logout")
                .build()
                .call();
    }
}
