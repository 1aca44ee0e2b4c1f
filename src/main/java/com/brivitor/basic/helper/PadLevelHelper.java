/*
 * Picks a VIP pad icon: the Android drawable for "ANDROID", otherwise the iOS one, including for
 * null.
 */
package com.brivitor.basic.helper;

import com.brivitor.basic.R;

public class PadLevelHelper {

    public static int getVipPadIconWithText(String dockerType) {
        return "ANDROID".equals(dockerType) ? R.drawable.basic_icon_pad_vip : R.drawable.basic_icon_pad_ios_vip;
    }
}
