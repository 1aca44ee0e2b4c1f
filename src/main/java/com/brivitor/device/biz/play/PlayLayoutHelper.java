/*
 * Places the side menu and the virtual-key container on the side stored in the
 * "virtual_key_keep_left" preference.
 */
package com.brivitor.device.biz.play;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.widget.DevicePlayLayout;
import com.brivitor.device.widget.MirrorLinearLayout;

public class PlayLayoutHelper {

    /**
     * Does nothing when layout is null. Otherwise vkContainer must be non-null and its params must
     * be FrameLayout.LayoutParams, or the cast fails. Keep-left gives menu location 1, a mirrored
     * container and gravity END; otherwise the result is location 2, no mirroring and gravity
     * START.
     */
    public static void applyVirtualKeyLayout(Context context, DevicePlayLayout layout, MirrorLinearLayout vkContainer) {
        boolean left = (boolean) CCSPUtil.get(context, "virtual_key_keep_left", false);
        int location = 2;
        if (layout != null) {
            if (left) {
                location = 1;
            }
            layout.setBroadsideMenuLocation(location);
            vkContainer.setMirror(left);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vkContainer.getLayoutParams();
            lp.gravity = left ? Gravity.END : Gravity.START;
            vkContainer.setLayoutParams(lp);
        }
    }
}
