package com.brivitor.basic.helper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

/**
 * Device facts attached to the statistics events: screen size, network type and SIM operator.
 */
public class UMeng_Util {

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getMetrics(Activity activity) {
        // The activity must not be null.
        DisplayMetrics metrics = new DisplayMetrics();
        // The default display's metrics can leave out system decorations such as the navigation
        // bar, so this may be smaller than the physical screen, e.g. "1080*1794".
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getCurrentNetworkType() {
        // Uses the application context, so it works without a page.
        return AbstractNetworkHelper.getCurrentNetworkType(SingletonHolder.APPLICATION);
    }

    public static String getSimOperatorInfo(Context context) {
        return PhoneMessageUtil.getPhoneSimOperator(context);
    }
}
