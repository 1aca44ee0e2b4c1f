/*
 * Sends key presses, video quality levels and clipboard text to the remote device through the
 * player's data source. Each method takes the player as an argument rather than storing it, and
 * returns without effect when the player or its data source is null.
 */
package com.brivitor.device.biz.play.control;

import android.text.TextUtils;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.shouzhiyun.play.SWPlayer;

class RemoteKeySender {

    private final int modeOne = 1;
    private final int modeTwo = 2;

    void sendShiftSpace(SWPlayer player) {
        if (player == null || player.getDataSource() == null) return;
        // Two key events are sent one after the other, each with the same first argument 3 that
        // every key method here uses.
        player.getDataSource().sendKeyEvent(3, 42);
        player.getDataSource().sendKeyEvent(3, 57);
    }

    void sendVolumeUp(SWPlayer player) {
        Rlog.d("iv_add_voice", "iv_add_voice");
        if (player == null || player.getDataSource() == null) return;
        player.getDataSource().sendKeyEvent(3, 115);
    }

    void sendVolumeDown(SWPlayer player) {
        Rlog.d("iv_del_voive", "iv_del_voive");
        if (player == null || player.getDataSource() == null) return;
        player.getDataSource().sendKeyEvent(3, 114);
    }

    void sendBackKey(SWPlayer player) {
        if (player == null || player.getDataSource() == null) return;
        player.getDataSource().sendKeyEvent(3, 158);
    }

    void sendImeToggle(SWPlayer player) {
        if (player == null || player.getDataSource() == null) return;
        player.getDataSource().sendKeyEvent(3, 122);
    }

    void sendHomePageKey(SWPlayer player) {
        if (player == null || player.getDataSource() == null) return;
        player.getDataSource().sendKeyEvent(3, 172);
    }

    /**
     * position indexes ControlPresenter.videoLevels; an out-of-range position throws, and the
     * exception is caught and its message printed instead of changing the level.
     */
    void setVideoLevel(int position, SWPlayer player) {
        try {
            if (player == null || player.getDataSource() == null) return;
            player.getDataSource().setVideoLevel(ControlPresenter.videoLevels[position]);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    void sendClipboardText(String text, SWPlayer player) {
        if (player == null || player.getDataSource() == null) return;
        if (!TextUtils.isEmpty(text)) {
            // A terminating zero character is appended before encoding with the platform default
            // charset. Null or empty text sends nothing.
            String textEnd = text + "\0";
            byte[] textContent = textEnd.getBytes();
            player.getDataSource().copyToRemote(textContent);
            Rlog.d("ClipboardService", "发送文本到sdk:" + text);
        }
    }
}
