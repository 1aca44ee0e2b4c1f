/*
 * Logs the user out of the store: it stores 0 under userId, removes every WebView cookie, writes a
 * saved thirdClientId cookie back, strips the merged PHPSESSID from the saved home cookie and, if
 * a session id was saved, sends it to the server logout call.
 */
package com.brivitor.webview.helper.tsy;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.webview.view.impl.WebTaoGameHomeFragment;

/**
 * 免单商城退出登录
 */

public class TsyLogoutHelper {
    private static volatile TsyLogoutHelper instance;

    /**
     * Double-checked locking; the volatile field makes the created instance visible to other
     * threads.
     */
    public static TsyLogoutHelper getInstance() {
        if (instance == null) {
            synchronized (TsyLogoutHelper.class) {
                if (instance == null) {
                    instance = new TsyLogoutHelper();
                }
            }
        }
        return instance;
    }


    public void logout() {
        //清空userId
        CCSPUtil.put(SingletonHolder.APPLICATION, "userId", 0);
        CookieSyncManager.createInstance(SingletonHolder.APPLICATION);
        CookieManager instance = CookieManager.getInstance();
        instance.removeAllCookie();

        //万一TaoGame免单商城有记录就设置一下Cookie
        String thirdClientId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, TsyCookieManager.KEY_TSY_THIRDCLIENTID, "");
        // thirdClientId survives logout: it is read from storage after all cookies are gone and
        // written back for the store home URL.
        if(!TextUtils.isEmpty(thirdClientId)){
            instance.setCookie(WebTaoGameHomeFragment.mConsultUrl, "thirdClientId=" + thirdClientId);
        }

        TsyCookieManager.onLogout(SingletonHolder.APPLICATION);


        // The session id is read before its key is removed, so the server request below still gets
        // it; with none saved, nothing is sent.
        String phpSessId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, TsyCookieManager.KEY_TSY_PHPSESSID, "");
        Rlog.e("tao_game", "loginOut phpSessId:" + !TextUtils.isEmpty(phpSessId));
        SPUtils.remove(SingletonHolder.APPLICATION,TsyCookieManager.KEY_TSY_PHPSESSID);
        if (TextUtils.isEmpty(phpSessId)) return;
        BaseJSONObserver observer = new BaseJSONObserver("taoLoginOut") {
            @Override
            public void onSuccess(JSONObject data) {
                Rlog.e("tao_game", "json:" + data);
            }

            @Override
            public void onFail(ErrorBean body) {
                Rlog.e("tao_game", "json:" + body);
            }

            @Override
            public void onErrorCode(JSONObject data) {
                Rlog.e("tao_game", "json:" + data);
            }
        };
        // Success, failure and error codes are only logged, so the local logout stands whatever
        // the server answers.
        DataManager.instance().tsyLogout(phpSessId).subscribe(observer);


    }
}
