package com.brivitor.bizlibrary.utils;

/**
 * Process-wide flags by which one screen tells another to reload something the next time it
 * shows (set true by the writer, cleared by the screen once it reloaded), and shared timer state.
 */
public class GlobalUtil {

    private GlobalUtil() {
    }

    /**
     * Plain statics that reset to false whenever the process restarts. A pending refresh is lost
     * at that point.
     */
    public static boolean needRefreshPadList = false;
    public static boolean needRefreshPad = false;
    public static boolean needRefreshPadGroupAndPad = false;
    public static boolean needRefreshPersonalInfo = false;
    public static boolean needRefreshCustomerService = false;
    public static boolean needRefreshMessageList = false;
    public static boolean needRefreshTaskList = false;
    public static boolean needRefreshOneRequest = false;
    public static boolean needRefreshRedCoinBalance = false;
    public static boolean needRefreshSignInInfo = false;
    public static boolean needRefreshDevTopAdsList = false;
    public static boolean needGetBadge = false;
    public static boolean needGetReceiveRedBean = false;
    public static boolean needGetWenDaoTaskAward = false;
    public static boolean needCloneReceiveRedBeanTip = false;
    public static boolean needSwitchAllGroup = false;
    public static boolean needSwitchDefaultGroup = false;
    public static boolean needSwitchRenewStatus = false;
    public static boolean needScreenshots = false;
    public static boolean needFindPadStatistic = false;
    public static boolean isCustomerServiceToTop = false;
    /**
     * Milliseconds left on the pad list dialog's countdown; pad expiry checks subtract it.
     */
    public static long PadListCountTimer = 0;
}
