package com.brivitor.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.libcommon.sys.ClipboardUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

/**
 * The share panel: sends the "shareInfo" extra (ShareInfo) to WeChat friends or moments through
 * the WeChat SDK, or copies its link. The outcome goes to the "shareListener" extra (a
 * ShareCallback) and to the callback set on ShareManager, then the panel closes.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    /** The action code of a share, as the share callbacks report it. */
    private static final int ACTION_SHARE = 9;

    private ShareInfo shareInfo;
    private ShareCallback listener;
    private ShareCallback managerCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_share);
        // Either extra may be absent. A null shareInfo turns every button into a cancel.
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        listener = (ShareCallback) getIntent().getSerializableExtra("shareListener");
        // Taking the callback clears it from ShareManager, so it serves this panel only.
        managerCallback = ShareManager.getInstance().takeCallback();
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_copy_link).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // shareInfo is checked first, so the branches below can use it without a null check.
        if (shareInfo == null || id == R.id.tv_share_cancel) {
            cancel("");
        } else if (id == R.id.tv_share_wechat) {
            shareToWeChat("Wechat", SendMessageToWX.Req.WXSceneSession);
        } else if (id == R.id.tv_share_moments) {
            shareToWeChat("WechatMoments", SendMessageToWX.Req.WXSceneTimeline);
        } else if (id == R.id.tv_share_copy_link) {
            // Copying the link counts as a completed share under the platform name "CopyLink".
            ClipboardUtil.copy2Board(this, shareInfo.getShareLinkUrl());
            ToastHelper.show("链接已复制");
            complete("CopyLink");
        }
    }

    private void shareToWeChat(String platform, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = shareInfo.getShareLinkUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = shareInfo.getShareTitle();
        message.description = shareInfo.getShareContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        IWXAPI api = GlobalDataHolder.instance().getWxapi();
        boolean sent;
        try {
            // Not sent when no API object is held, when sendReq returns false, or when it throws.
            sent = api != null && api.sendReq(req);
        } catch (Exception e) {
            sent = false;
        }
        // Completion means the request was handed to WeChat, not that the user finished sharing
        // there.
        if (sent) {
            complete(platform);
        } else {
            Throwable error = new IllegalStateException("WeChat is not available");
            if (listener != null) {
                // Failures are reported with isPlatformValid false; success with true.
                listener.onError(platform, false, ACTION_SHARE, error);
            }
            if (managerCallback != null) {
                managerCallback.onError(platform, false, ACTION_SHARE, error);
            }
            finish();
        }
    }

    private void complete(String platform) {
        if (listener != null) {
            // Each callback gets its own empty map.
            listener.onComplete(platform, true, ACTION_SHARE, new HashMap<String, Object>());
        }
        if (managerCallback != null) {
            managerCallback.onComplete(platform, true, ACTION_SHARE, new HashMap<String, Object>());
        }
        finish();
    }

    private void cancel(String platform) {
        if (listener != null) {
            listener.onCancel(platform, ACTION_SHARE);
        }
        if (managerCallback != null) {
            managerCallback.onCancel(platform, ACTION_SHARE);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel with an empty platform name, like the cancel button.
        cancel("");
    }
}
