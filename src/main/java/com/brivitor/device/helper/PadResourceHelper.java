/*
 * Maps a pad's type, grade and status fields to UI choices: drawable ids for pad and device icons,
 * a status badge, the list of menu action keys, and a usability check with a matching toast. Type
 * is compared against the strings "ANDROID" and "IOS", and grade against the string codes "1" to
 * "6", so callers must supply exactly those encodings. Menus come from fixed private string
 * arrays, one for each grade or grant state. All methods are static and keep no state.
 * getPadStatusIconRes, isPadUsable and showPadStatusToast test the enable, maintenance and power
 * fields in the same priority order.
 */
package com.brivitor.device.helper;

import android.text.TextUtils;

import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PadResourceHelper {
    /**
     * Menu action keys for Android grade "2"; the order here is the order of the list that
     * getPadMenuItems returns.
     */
    private static final String[] experienceMenu = new String[] {
            "reboot",
            "upload",
            "recovery",
            "modify",
            "screen",
            "refresh",
    };
    private static final String[] vipMenu = new String[] {
            "reboot",
            "upload",
            "recovery",
            "auth",
            "screen",
            "bean",
            "modify",
            "refresh",
    };

    private static final String[] gvipMenu = new String[] {
            "reboot",
            "recovery",
            "upload",
            "auth",
            "screen",
            "bean",
            "modify",
            "newPhone",
            "refresh",
    };

    private static final String[] kvipMenu = new String[] {
            "reboot",
            "recovery",
            "upload",
            "auth",
            "screen",
            "bean",
            "modify",
            "newPhone",
            "refresh",
    };

    private static final String[] superVipMenu = new String[] {
            "reboot",
            "recovery",
            "upload",
            "auth",
            "screen",
            "refund",
            "modify",
            "newPhone",
            "refresh",
    };

    /**
     * Chosen for Android pads whose grant status is "2" in place of the grade menu, so granted
     * pads get only these four actions whatever their grade.
     */
    private static final String[] grantedMenu = new String[] {
            "reboot",
            "recovery",
            "auth",
            "refresh",
    };
    /**
     * iOS counterpart of grantedMenu, also chosen when the grant status is "2".
     */
    private static final String[] iosGrantedMenu = new String[] {
            "reboot",
            "recovery",
            "refresh",
    };

    private static final String[] iosMenu = new String[] {
            "reboot",
            "recovery",
            "bean",
            "modify",
            "refresh",
    };


    public static int getPadIconRes(PadBean padBean) {
        // Unknown grades and pad types other than ANDROID or IOS keep this VIP icon. A switch on a
        // String throws NullPointerException if getPadGrade returns null for an Android pad.
        int iconRes = R.drawable.basic_icon_pad_vip;
        if ("ANDROID".equals(padBean.getPadType())) {
            switch (padBean.getPadGrade()) {
                case "1":
                    iconRes = R.drawable.basic_icon_pad_vip;
                    break;
                case "2":
                    iconRes = R.drawable.basic_icon_pad_experience;
                    break;
                case "3":
                    iconRes = R.drawable.basic_icon_pad_super_vip;
                    break;
                case "4":
                    iconRes = R.drawable.basic_icon_pad_game;
                    break;
                case "5":
                    iconRes = R.drawable.basic_icon_pad_gvip;
                    break;
                case "6":
                    iconRes = R.drawable.basic_icon_pad_kvip;
                    break;
                default:
                    iconRes = R.drawable.basic_icon_pad_vip;
                    break;
            }
        } else if ("IOS".equals(padBean.getPadType())) {
            iconRes = "1".equals(padBean.getPadGrade()) ?
                    R.drawable.basic_icon_pad_ios_vip : R.drawable.basic_icon_pad_ios_vip;
        }
        return iconRes;
    }

    /**
     * 设备类型 1、VIP设备 2、体验设备 3、超级VIP 5、GVIP 6、KVIP
     */
    public static int getDeviceIconRes(String type, String padType) {
        // Grade is switched first here, and padType only matters for grade "1": any value other
        // than "ANDROID" there, including null, gets the apple icon. Grade "4" and unknown grades
        // keep the VIP default.
        int iconRes = R.drawable.basic_icon_device_vip;
        switch (type) {
            case "1":
                iconRes = "ANDROID".equals(padType) ? R.drawable
                        .basic_icon_device_vip : R.drawable.basic_icon_device_apple;
                break;
            case "2":
                iconRes = R.drawable.basic_icon_device_experience;
                break;
            case "3":
                iconRes = R.drawable.basic_icon_device_svip;
                break;
            case "5":
                iconRes = R.drawable.basic_icon_device_gvip;
                break;
            case "6":
                iconRes = R.drawable.basic_icon_pad_kvip;
                break;
            default:
        }
        return iconRes;
    }

    public static int getPadStatusIconRes(PadBean padBean, boolean isSelect) {
        // Zero means no badge. It is returned when no condition matches, for example for an
        // enabled, powered-on, unselected pad whose grant status is neither "1" nor "2".
        int imgRes = 0;
        // Any enable status other than exactly "1", including null, counts as disabled;
        // TextUtils.equals accepts null on either side.
        boolean disable = !TextUtils.equals(padBean.getEnableStatus(), "1");
        boolean isMaint = padBean.getMaintStatus() == 1;
        boolean poweroff = padBean.getPadStatus() == 0;
        boolean isGrant = "2".equals(padBean.getPadGrantStatus());
        boolean isWaitGrant = "1".equals(padBean.getPadGrantStatus());
        // Priority is disabled, then maintenance, selected, powered off, granted, awaiting grant.
        // Because isSelect is tested before poweroff, a selected pad that is powered off shows the
        // normal icon.
        if (disable) {
            imgRes = R.drawable.device_icon_pad_disabled_status;
        } else if (isMaint) {
            imgRes = R.drawable.device_icon_pad_maintaining_status;
        } else if(isSelect){
            imgRes = R.drawable.device_icon_pad_normal_status;
        } else if (poweroff) {
            imgRes = R.drawable.device_icon_pad_offline_status;
        } else if(!isMaint && isGrant){
            imgRes = R.drawable.device_icon_pad_authorized_status;
        }else if(!isMaint && isWaitGrant){
            imgRes = R.drawable.device_icon_pad_authorization_status;
        }
        return imgRes;
    }

    public static List<String> getPadMenuItems(PadBean padBean) {
        // Stays null for pad types other than ANDROID and IOS, so callers get null rather than a
        // list in that case. Unknown Android grades get an empty ArrayList.
        List<String> menuList = null;
        String padGrantStatus = padBean.getPadGrantStatus();
        if ("ANDROID".equals(padBean.getPadType())) {
            if("2".equals(padGrantStatus)){
                // Arrays.asList returns a fixed-size list backed by the static array. Callers
                // cannot add or remove items, and calling set would change the shared menu for
                // every later call.
                menuList = Arrays.asList(grantedMenu);
            }else {
                switch (padBean.getPadGrade()) {
                    case "1":
                        menuList = Arrays.asList(vipMenu);
                        break;
                    case "2":
                        menuList = Arrays.asList(experienceMenu);
                        break;
                    case "3":
                        menuList = Arrays.asList(superVipMenu);
                        break;
                    case "5":
                        menuList = Arrays.asList(gvipMenu);
                        break;
                    case "6":
                        menuList = Arrays.asList(kvipMenu);
                        break;
                    default:
                        menuList = new ArrayList<>();
                        break;
                }
            }
        } else if ("IOS".equals(padBean.getPadType())) {
            if("2".equals(padGrantStatus)){
                menuList = Arrays.asList(iosGrantedMenu);
            }else {
                if ("1".equals(padBean.getPadGrade())) {
                    menuList = Arrays.asList(iosMenu);
                } else {
                    menuList = Arrays.asList(iosMenu);
                }
            }
        }
        return menuList;
    }

    public static boolean isPadUsable(GroupPadDetailBean padBean) {
        // Usable only when the pad is enabled ("1"), not under maintenance and not powered off;
        // grant status plays no part here, unlike in getPadStatusIconRes.
        boolean disable = !TextUtils.equals(padBean.getEnableStatus(), "1");
        boolean isMaint = padBean.getMaintStatus() == 1;
        boolean poweroff = padBean.getPadStatus() == 0;
        return !disable && !isMaint && !poweroff;
    }

    public static void showPadStatusToast(GroupPadDetailBean padBean) {
        boolean disable = !TextUtils.equals(padBean.getEnableStatus(), "1");
        boolean isMaint = padBean.getMaintStatus() == 1;
        boolean poweroff = padBean.getPadStatus() == 0;
        // Uses the same order as isPadUsable, so after isPadUsable returns false exactly one toast
        // is shown, and a usable pad shows none. A powered-off pad is reported with the fault
        // message.
        if (disable) {
            ToastHelper.show("云手机已禁用");
        } else if (isMaint) {
            ToastHelper.show("云手机维护中");
        } else if (poweroff) {
            ToastHelper.show("云手机故障");
        }
    }

}
