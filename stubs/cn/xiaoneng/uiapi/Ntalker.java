// Stand-in for the Xiaoneng customer-service chat SDK (cn.xiaoneng): the chat service is not rebuilt; init and login are kept locally and opening a chat answers the error code SERVICE_UNAVAILABLE, so the caller shows its failure message.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
    public static final int SERVICE_UNAVAILABLE = 1;

    private static final Ntalker INSTANCE = new Ntalker();

    private String siteId;
    private String userId;
    private boolean showVideo = true;

    public static Ntalker getBaseInstance() {
        return INSTANCE;
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        this.siteId = siteId;
        return 0;
    }

    public int login(String userId, String userName, int userLevel) {
        this.userId = userId;
        GlobalParam.getInstance()._userlevel = userLevel;
        return 0;
    }

    public int logout() {
        userId = null;
        return 0;
    }

    /**
     * Never opens a chat, unlike the real SDK.
     */
    public int startChat(Context context, String settingId, String groupName, ChatParamsBody params) {
        return SERVICE_UNAVAILABLE;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }
}
