package com.brivitor.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.listener.AbsShareCallback;
import com.brivitor.share.ShareActivity;
import com.brivitor.share.ShareInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C7: a share through the common component's share route; the outcome comes back to the caller's
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void copiedLinkIsReportedToTheCaller() {
        // The share info is built through Gson, the way the route carries it. Only the title,
        // content and link are set.
        ShareInfo info = new Gson().fromJson("{\"shareTitle\":\"云手机\",\"shareContent\":\"云端手机\","
                + "\"shareLinkUrl\":\"http://127.0.0.1/share?shareCode=A1\"}", ShareInfo.class);
        // This is a one-slot array so the anonymous callback can write into it. Each callback
        // overwrites it, so the last outcome reported wins.
        String[] outcome = new String[1];
        AbsShareCallback callback = new AbsShareCallback() {
            @Override
            public void onComplete(String platform, boolean isPlatformValid, int i, HashMap<String, Object> hashMap) {
                outcome[0] = "complete:" + platform;
            }

            @Override
            public void onError(String platform, boolean isPlatformValid, int i, Throwable throwable) {
                outcome[0] = "error:" + platform;
            }

            @Override
            public void onCancel(String platform, int i) {
                outcome[0] = "cancel";
            }
        };
        GlobalJumpUtil.launchShare(app(), new Intent().putExtra("shareInfo", info), callback);
        ShareActivity share = UserFlow.open(ShareActivity.class, 3000);
        // Copying the link needs no outside app, so the whole share completes inside the test.
        UserFlow.click(share, R.id.tv_share_copy_link);

        assertTrue(UserFlow.await(() -> outcome[0] != null, 10000));
        // "CopyLink" is the platform name the share screen reports for this option.
        assertEquals("complete:CopyLink", outcome[0]);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info.getShareLinkUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // After reporting, the share screen finishes itself.
        assertTrue(share.isFinishing());
    }
}
