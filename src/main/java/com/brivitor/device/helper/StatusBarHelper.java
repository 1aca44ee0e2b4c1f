package com.brivitor.device.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Adds top padding for notch screens on devices that predate the platform cutout API.
 */
public class StatusBarHelper {
    /**
     * Apply status bar padding on the given root view.
     * Only applies below API 28 on device models listed as notch screens in preferences.
     *
     * @param activity the target activity
     * @param rootView the root view to apply padding on
     */
    public static void applyStatusBarPadding(Activity activity, ViewGroup rootView) {
        Rlog.d("bangHeight", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        // API 28 and up is skipped entirely, even for models in the list.
        if (Build.VERSION.SDK_INT < 28) {
            if (isNotchScreen(activity)) {
                int statusBarHeight = UIUtils.getStatusBarHeight(activity);
                Rlog.d("bangHeight", "statusBarHeight:" + statusBarHeight);
                rootView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * Matches Build.MODEL exactly and case-sensitively against a comma-separated list stored under
     * "liu_hai_screen_list". Entries are not trimmed, so "A, B" matches " B" but not "B".
     */
    private static boolean isNotchScreen(Activity activity) {
        String modelinfo = (String) CCSPUtil.get(activity, "liu_hai_screen_list", "");
        if (TextUtils.isEmpty(modelinfo)) {
            Rlog.d("bangHeight", "sp get empty!!!");
            return false;
        }
        String[] type_Array = modelinfo.split(",");
        Rlog.d("bangHeight", "type_Array length：" + type_Array.length);
        String currentmodel = Build.MODEL;
        Rlog.d("bangHeight", "currentModel:" + currentmodel);
        for (int i = 0; i < type_Array.length; i++) {
            Rlog.d("bangHeight", "type_Array[i]：" + i + "，" + type_Array[i]);
            if (currentmodel.equals(type_Array[i])) {
                Rlog.d("bangHeight", "find it");
                return true;
            }
        }
        return false;
    }
}
