/*
 * Starts QQ or WeChat sign-in from an activity and sets up how the results come back. loginQq
 * stores the caller's listener so that onQqActivityResult can pass the activity result to the
 * Tencent SDK. loginWeChat sends an authorization request through the shared WeChat API object
 * held by GlobalDataHolder. The caller registers a broadcast receiver for the "authlogin" action
 * and later unregisters it, and unregistering also drops the stored QQ listener.
 */
package com.brivitor.user.thirdlogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class ThirdPartyLoginHelper{

    private IUiListener qqListener;

    public boolean loginQq(Activity activity, IUiListener iUiListener) {

        boolean result = ApkUtil.isApkInstalled(activity, "com.tencent.mobileqq");
        // The listener is stored even when QQ is not installed, so a later activity result is
        // still passed to it.
        qqListener = iUiListener;
        if (result) {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
            // If a session is already valid, no login starts and the method returns false, the
            // same value as when QQ is missing.
            if (!tencent.isSessionValid()) {
                tencent.login(activity, "get_user_info", iUiListener);
                return true;
            } else {
                return false;
            }
        } else {
            ToastHelper.show("未安装QQ客户端");
            return false;
        }
    }

    public void onQqActivityResult(int requestCode, int resultCode, Intent data){
        // Results that arrive after unregisterAuthReceiver are ignored, because the listener is
        // cleared there.
        if(qqListener!=null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    public boolean loginWeChat(Activity activity) {

        boolean result = ApkUtil.isApkInstalled(activity, "com.tencent.mm");

        if (result) {
            SendAuth.Req req = new SendAuth.Req();
            req.state = "wx_login";
            req.scope = "snsapi_userinfo";
            try {
                GlobalDataHolder.instance().getWxapi().sendReq(req);
                return true;
            } catch (SecurityException e) {
                ToastHelper.show("调起微信失败: -1");
                SystemPrintUtil.out(e.getMessage());
            } catch (Exception e) {
                ToastHelper.show("调起微信失败: -2");
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            ToastHelper.show("未安装微信客户端");
        }
        return false;
    }

    public void registerAuthReceiver(Activity activity,BroadcastReceiver broadcastReceiver){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");
        // The receiver is kept from other apps: from Android 13 on it is registered as not exported,
        // below that it requires the app's own signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(broadcastReceiver, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public void unregisterAuthReceiver(Activity activity,BroadcastReceiver broadcastReceiver){
        qqListener = null;
        // unregisterReceiver throws if the receiver is not registered, so each call must match an
        // earlier registerAuthReceiver.
        activity.unregisterReceiver(broadcastReceiver);
    }
}
