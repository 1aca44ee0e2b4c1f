/*
 * Keeps one lazily created shared instance and copies a cookie string into a WebView
 * CookieManager, one setCookie call per pair for the given URL.
 */
package com.brivitor.webview.helper.tsy;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.brivitor.libcommon.commonutil.Rlog;

public class TaoCookieHelper {
    private final String cookieKey = "tao_cookie";

    public TaoCookieHelper() {
    }

    private static TaoCookieHelper instance;

    public static TaoCookieHelper getInstance(){
        if(instance==null){
            instance = new TaoCookieHelper();
        }
        return instance;
    }

    public void onSessionChanged(String newSession){
    }

    public void setCookies(CookieManager cookieManager, String url, String cookieString){
        if(TextUtils.isEmpty(cookieString))return;
        // Splits on a bare ';', so the spaces stay: "a=1; b=2" gives "a=1" and " b=2"; null or
        // empty input has already returned above.
        String cookies[] = cookieString.split(";");
        for(String s : cookies) {
            Rlog.d("tao_game", "setCookie");
            cookieManager.setCookie(url, s);
        }
    }

    public void setupCookies(Context context, String url){
    }

}
