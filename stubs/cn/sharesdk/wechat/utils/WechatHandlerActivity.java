// Stand-in for the ShareSDK WeChat helpers (cn.sharesdk.wechat.utils): the share service is not rebuilt; WeChat intents are handled by the WeChat OpenSDK in the subclass, so this base passes nothing on by itself.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
