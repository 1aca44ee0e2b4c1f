/*
 * Persists and restores the cookies of the HOST_TAO_GAME web pages through CCSPUtil, so that a new
 * WebView can start with an earlier session. setupInitialCookie writes the saved home cookie
 * string back into the CookieManager only when it holds none for the URL, then flushes.
 * savePHPSESSID saves the home page's cookies whole; for other pages it merges their PHPSESSID
 * pair, with Domain and Path, into the saved home string and stores the bare session id and
 * thirdClientId. onLogout strips the merged PHPSESSID entry again, and addUserAgent marks the
 * WebView's requests with an app suffix.
 */
package com.brivitor.webview.helper.tsy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TsyCookieManager {
    private static final String TAG = "TsyCookieManager";
    private static final String emptyValue = "";

    /**
     * Used as a full URL to compare against in savePHPSESSID, and as the Domain attribute of
     * merged PHPSESSID entries.
     */
    private static final String homeHost = BriviTorURL.HOST_TAO_GAME;
    private static final String cookieDomain = BriviTorURL.HOST_TAO_GAME;

    public static final String KEY_TSY_HOME_COOKIE = "KEY_TSY_HOME_COOKIE";

    public static final String KEY_TSY_PHPSESSID = "KEY_TSY_PHPSESSID";

    //退出登录时需要用到
    public static final String KEY_TSY_THIRDCLIENTID = "KEY_TSY_THIRDCLIENTID";

    /**
     * Guards CookieSyncManager.createInstance so that it runs once per process, before the first
     * sync on pre-Lollipop devices.
     */
    private static boolean cookieSyncCreated = false;


    public static void addUserAgent(WebSettings webSettings) {
        String userAgent = webSettings.getUserAgentString();
        // Appends on every call, so configuring the same WebSettings twice adds the suffix twice.
        userAgent += " " + "totsy/BriviTor";
        webSettings.setUserAgentString(userAgent);
    }

    public static void setupInitialCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String firstCookie = cookieManager.getCookie(url);
        Rlog.d(TAG, "first cookie: " + (firstCookie != null));

        // Only a null cookie triggers the restore; cookies the CookieManager already holds for the
        // URL are left as they are.
        if (firstCookie == null) {
            firstCookie = (String) CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, emptyValue);
            Rlog.d(TAG, "retrieve first cookie: " + !TextUtils.isEmpty(firstCookie));
            if (!TextUtils.isEmpty(firstCookie)) {
                setCookiesFromString(context, cookieManager, url, firstCookie);
            }
        }
    }

    private static void setCookiesFromString(Context context, CookieManager cookieManager, String url, String cookiesString) {
        if (TextUtils.isEmpty(cookiesString)) return;
        // Splits on "; " rather than ';', so a merged entry such as "PHPSESSID=x;Domain=h;Path=/"
        // stays one setCookie string and its Domain and Path act as attributes.
        String cookies[] = cookiesString.split("; ");
        for (String s : cookies) {
            Rlog.d(TAG, "setCookie");
            cookieManager.setCookie(url, s);
        }
        flushCookies(context, cookieManager);
    }

    private static void flushCookies(Context context, CookieManager cookieManager) {
        // flush exists from API 21; earlier versions push cookies to storage through
        // CookieSyncManager, which must be created before getInstance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            if (!cookieSyncCreated) {
                CookieSyncManager.createInstance(context);
                cookieSyncCreated = true;
            }
            CookieSyncManager.getInstance().sync();
        }
    }


    public static void savePHPSESSID(Context context, String url) {
        String cookieStr = CookieManager.getInstance().getCookie(url);
        Rlog.d(TAG, "page finished cookie:" + !TextUtils.isEmpty(cookieStr));
        if (TextUtils.isEmpty(cookieStr)) return;
        // Only a URL string exactly equal to HOST_TAO_GAME counts as the home page, and its whole
        // cookie string replaces the saved one.
        if (homeHost.equals(url)) {
            CCSPUtil.put(context, KEY_TSY_HOME_COOKIE, cookieStr);
        } else {
            //如果不是首页，则要合并Cookie
            String phpSessIdDomainOld = extractCookieValue(cookieStr, "PHPSESSID");
            if (phpSessIdDomainOld != null) {
                // Example: cookieStr "a=1; PHPSESSID=xyz" gives phpSessIdDomainOld "PHPSESSID=xyz"
                // and phpSessIdDomainNew "PHPSESSID=xyz;Domain=<host>;Path=/".
                String phpSessIdDomainNew = phpSessIdDomainOld + ";" + "Domain=" + cookieDomain + ";" + "Path=/";
                String homeCookie = (String) CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, emptyValue);
                // When no home cookie is saved, homeCookie stays empty, and the empty string is
                // stored below.
                if (!TextUtils.isEmpty(homeCookie)) {//如果主页的Cook不为空
                    String oldDomainPHPSESSID = extractCookieValue(homeCookie, "PHPSESSID");
                    if (!TextUtils.isEmpty(oldDomainPHPSESSID)) {//而且有这个PHPSESSID
                        String oldDomainPHPSESSID_Domain = oldDomainPHPSESSID + ";" + "Domain=" + cookieDomain + ";" + "Path=/";
                        // The replace matches the "PHPSESSID=...;Domain=...;Path=/" text when the
                        // saved home cookie holds it; otherwise the bare "PHPSESSID=..." pair is
                        // replaced.
                        if (!homeCookie.contains(oldDomainPHPSESSID_Domain)) {
                            oldDomainPHPSESSID_Domain = oldDomainPHPSESSID;
                        }
                        // Example: a saved "c=3; PHPSESSID=old" has no Domain form, so the bare
                        // pair is replaced, giving "c=3; PHPSESSID=xyz;Domain=<host>;Path=/".
                        homeCookie = homeCookie.replace(oldDomainPHPSESSID_Domain, phpSessIdDomainNew);
                    } else {//没有PHPSESSID
                        // Joined with "; " so that setCookiesFromString later splits it off as its
                        // own entry.
                        homeCookie = homeCookie + "; " + phpSessIdDomainNew;
                    }
                }
                Rlog.d(TAG, "homeNewCookie:" + !TextUtils.isEmpty(homeCookie));
                CCSPUtil.put(context, KEY_TSY_HOME_COOKIE, homeCookie);
                // Reads the key back with a sentinel default only to log whether the write is
                // visible.
                Rlog.d(TAG, "存入KV成功?" + !"ERROR!!!".equals(CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, "ERROR!!!")));

                // Stored without the "PHPSESSID=" prefix; TsyLogoutHelper sends this value in its
                // logout request and then removes it.
                String phpSessId = extractPhpSessId(cookieStr);
                if (phpSessId != null) {
                    CCSPUtil.put(context, KEY_TSY_PHPSESSID, phpSessId);
                    Rlog.d(TAG, "存入PHPSESSID成功?" + !"ERROR!!!".equals(CCSPUtil.get(context, KEY_TSY_PHPSESSID, "ERROR!!!")));
                }
            }

            // Runs for every non-home URL, whether or not PHPSESSID was found; TsyLogoutHelper
            // reads this key back after it clears all cookies.
            String thirdClientId = extractCookieValue(cookieStr, "thirdClientId");
            if(thirdClientId!=null){
               CCSPUtil.put(context,KEY_TSY_THIRDCLIENTID,thirdClientId);
            }

        }
    }

    /**
     * 退出账号时清除PHPSESSID域名的数据
     *
     * @param context
     */
    public static void onLogout(Context context) {
        String homeCookie = (String) CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, emptyValue);
        if (!TextUtils.isEmpty(homeCookie)) {
            String oldDomainPHPSESSID = extractCookieValue(homeCookie, "PHPSESSID");
            if (!TextUtils.isEmpty(oldDomainPHPSESSID)) {//而且有这个PHPSESSID
                String oldDomainPHPSESSID_Domain = oldDomainPHPSESSID + ";" + "Domain=" + cookieDomain + ";" + "Path=/";
                // Only the form with Domain and Path, as savePHPSESSID writes it, is removed; a
                // bare "PHPSESSID=..." pair doesn't match and stays, and the "; " separator next
                // to it is left in place.
                homeCookie = homeCookie.replace(oldDomainPHPSESSID_Domain, emptyValue);
                CCSPUtil.put(context, KEY_TSY_HOME_COOKIE, homeCookie);
            }
        }
    }

    private static String extractPhpSessId(String cookieString) {
        // Unlike extractCookieValue, this returns only the value, without "PHPSESSID=". It also
        // finds PHPSESSID when it is the last pair in the string.
        Pattern pattern = Pattern.compile("\\b(?<=PHPSESSID=)\\S*?(?=;|$)");
        if (pattern != null) {
            Matcher matcher = pattern.matcher(cookieString);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    private static String extractCookieValue(String cookieAllStr, String cookieKey) {
        // The key is placed into the regex unescaped, so keys must not contain regex
        // metacharacters. The match includes "key=" and stops before the next ';' or at the
        // end of the string.
        String regExStr = "\\b(" + cookieKey+"=" + ")\\S*?(?=;|$)";
        Pattern pattern = Pattern.compile(regExStr);
        if (pattern != null) {
            Matcher matcher = pattern.matcher(cookieAllStr);
            if (matcher.find()) {
                // Example: "a=1; PHPSESSID=xyz; b=2" gives "PHPSESSID=xyz", because the lazy \S*?
                // stops at the first ';'.
                return matcher.group();
            }
        }
        return null;
    }
}
