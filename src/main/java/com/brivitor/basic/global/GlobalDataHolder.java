package com.brivitor.basic.global;

import com.brivitor.basic.SingletonHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.xiaoneng.coreapi.ChatParamsBody;

/**
 * Process-wide state shared by the parts: login and ad flags, the iOS purchase switch, the WeChat
 * API and the customer-service chat parameters.
 */
public class GlobalDataHolder {

    /**
     * WeChat app id, the same one the WeChat entry activities register.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private boolean needShowScreenAd = false;
    private boolean autoLoginSuccess = false;
    private boolean iosPadPurchaseEnabled = false;
    /**
     * True while the app is opened without a forced-update dialog; the welcome page then waits
     * for the version check before it reacts to clicks.
     */
    private boolean firstOpenNotForceUpdateDialog = true;
    /**
     * Created lazily; read it only through getWxapi.
     */
    private IWXAPI wxapi;
    /**
     * One object for the whole process; changes made through getChatparams are seen everywhere.
     */
    private final ChatParamsBody chatparams = new ChatParamsBody();

    private GlobalDataHolder() {
    }

    public static GlobalDataHolder instance() {
        return InstanceHolder.INSTANCE;
    }

    public void setNeedShowScreenAd(boolean needShowScreenAd) {
        this.needShowScreenAd = needShowScreenAd;
    }

    public void setAutoLoginSuccess(boolean autoLoginSuccess) {
        this.autoLoginSuccess = autoLoginSuccess;
    }

    public boolean isIosPadPurchaseEnabled() {
        return iosPadPurchaseEnabled;
    }

    public void setIosPadPurchaseEnabled(boolean iosPadPurchaseEnabled) {
        this.iosPadPurchaseEnabled = iosPadPurchaseEnabled;
    }

    public boolean isFirstOpenNotForceUpdateDialog() {
        return firstOpenNotForceUpdateDialog;
    }

    /**
     * The WeChat API, created and registered with the app id on first use.
     */
    public synchronized IWXAPI getWxapi() {
        // Synchronized so concurrent first calls create and register a single instance.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(SingletonHolder.APPLICATION, WX_APP_ID, true);
            wxapi.registerApp(WX_APP_ID);
        }
        return wxapi;
    }

    public ChatParamsBody getChatparams() {
        return chatparams;
    }

    private static class InstanceHolder {
        /**
         * Created on the first instance() call; class initialisation runs it only once even under
         * concurrent calls.
         */
        private static final GlobalDataHolder INSTANCE = new GlobalDataHolder();
    }
}
