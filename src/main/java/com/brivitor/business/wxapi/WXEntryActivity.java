/*
 * Receives WeChat callbacks for this app and turns them into in-app broadcasts. The WeChat API
 * object built in onCreate hands the launching intent to onReq or onResp, and onNewIntent does the
 * same for later intents. onResp tells share-message responses apart from login responses,
 * broadcasts the outcome only to this app's package and closes the activity. The ShareSDK base
 * activity routes app-message requests to onGetMessageFromWXReq, which relaunches the app, and to
 * onShowMessageFromWXReq, which toasts the attached extra info.
 */
package com.brivitor.business.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Built once in onCreate and reused by onNewIntent, so every intent WeChat delivers goes
     * through the same handler.
     */
    private IWXAPI api;

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Rlog.d("miniProgram", "onResp:" + baseResp.getType());
        // 2: response to a message sent to WeChat
        if (baseResp.getType() == 2) {
            Rlog.d("miniProgram", "launchMiniProResp:" + ((SendMessageToWX.Resp) baseResp).errCode);
            // On success, other parts of the app learn of it through the package-limited
            // "shareScreen" broadcast; any other result code only closes the activity.
            if (baseResp.errCode == 0) {
                Intent intent = new Intent();
                intent.setAction("shareScreen");
                intent.setPackage(getPackageName());
                WXEntryActivity.this.sendBroadcast(intent);
                finish();
            } else {
                finish();
            }
        } else {
            // Any response type other than 2 is handled as a login result, and error codes not
            // listed below leave the activity open.
            Rlog.d("miniProgram", "baseResp.errCode:" + baseResp.errCode);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastHelper.showLong("拒绝登录");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The authorization code is read from the successful SendAuth response and
                    // forwarded as the "weixin_code" extra of the "authlogin" broadcast.
                    String code = ((SendAuth.Resp) baseResp).code;
                    Intent intent = new Intent();
                    intent.putExtra("weixin_code", code);
                    intent.setAction("authlogin");
                    intent.setPackage(getPackageName());
                    WXEntryActivity.this.sendBroadcast(intent);
                    finish();
                    break;

            }
        }
    }


    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // Brings up the app's own launcher activity when WeChat opens it with a message.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }


    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastHelper.show(obj.extInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The false flag turns off the SDK's signature check; a failure while creating the API
            // or handling the intent is only printed, and the activity stays open.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled, and the
        // activity then finishes whatever the handler did.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
