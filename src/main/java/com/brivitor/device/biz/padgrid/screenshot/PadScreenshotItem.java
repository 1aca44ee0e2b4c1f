/*
 * Loads a screenshot for one grid item away from the calling thread and hands the result back to
 * the item through a handler. requestScreenshot records the latest pad code and URL and queues
 * this runnable on the executor. run then reads them and downloads the bitmap. It posts either
 * showScreenshot, or showRenew when no usable bitmap came back. Selection, pad code and pad status
 * are checked before the download, after it, and again on the handler side, so a result for a pad
 * the item no longer shows is dropped.
 */
package com.brivitor.device.biz.padgrid.screenshot;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.biz.padgrid.PadItemComponent;
import com.brivitor.device.biz.padgrid.PadItemView;
import com.brivitor.device.helper.ScreenshotThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.SystemPrint;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 单个列表item的Presenter
 */
public class PadScreenshotItem extends PadItemComponent implements
        BaseOuterHandler.IMsgCallback, Runnable {

    /**
     * Executor this item's downloads run on; built per item in the constructor, trimmed by pause
     * and shut down by destroy.
     */
    private ThreadPoolExecutor executor;
    /**
     * Latest request values; a later requestScreenshot overwrites them before a queued run reads
     * them, so a run uses the most recent pair rather than the one from the call that queued it.
     */
    private AtomicReference<String> pendingPadCode;
    private AtomicReference<String> pendingUrl;
    /**
     * Same values as ScreenshotPresenter's MSG_SCREENSHOT_TOAST and MSG_SCREENSHOT_GONE, handled
     * the same way.
     */
    private final int MSG_TOAST = 16;
    private final int MSG_GONE = 17;
    /**
     * Target of the posts made from the download thread; nulled in destroy so later posts are
     * skipped.
     */
    private BaseOuterHandler<PadScreenshotItem> handler;

    public PadScreenshotItem(PadItemView itemView) {
        super(itemView);
        handler = new BaseOuterHandler<>(this);
        executor = ScreenshotThreadPool.createSingleThreadExecutor();
        pendingPadCode = new AtomicReference<>();
        pendingUrl = new AtomicReference<>();
    }


    @Override
    public void start() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner == null) {
            return;
        }
        switch (msg.what) {
            case MSG_TOAST:
                // trafficTips defaults to true and is set false the first time the toast shows, so
                // the warning appears once until the preference is reset.
                boolean is = (boolean) CCSPUtil.get(
                        SingletonHolder.APPLICATION,
                        "trafficTips", true);
                if (is) {
                    CCSPUtil.put(SingletonHolder.APPLICATION,
                            "trafficTips", false);
                    ToastHelper.show("预览会消耗流量，可在设置中关闭流量");
                }
                break;
            case MSG_GONE:
                owner.onReset();
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (executor != null) {
            // Removes a queued run of this runnable that has not started yet; a download already
            // in progress still finishes and goes through the usual checks.
            executor.remove(this);
        }
    }

    @Override
    public void destroy() {
        if (executor != null) {
            // shutdownNow interrupts a running download and discards queued runs.
            executor.shutdownNow();
        }
        if (handler != null) {
            // Drops pending deliverScreenshot and deliverPadUpdate posts so they cannot reach the
            // item after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public void run() {
        if (owner == null) {
            return;
        }

        if (!owner.isSelected()) {
            return;
        }
        // Both values are read once here, so the checks and the download below use one pair even
        // if requestScreenshot changes them meanwhile.
        final String padCode = pendingPadCode.get();
        final String url = pendingUrl.get();
        if (!TextUtils.equals(padCode, owner.getPad().getPadCode())) {
            return;
        }
        // The bitmap comes back on this executor thread, so the checks below run after the read
        // and catch a selection or pad change that happened during it.
        Bitmap bitmap = LocalImageHelper.readScreenshotFromUrl(url, owner.getGrade());

        if (owner == null) {
            return;
        }

        if (!owner.isSelected()) {
            return;
        }

        if (!TextUtils.equals(padCode, owner.getPad().getPadCode())) {
            return;
        }

        // Local copy because destroy may null the field on another thread between the null check
        // and the post.
        final BaseOuterHandler<PadScreenshotItem> h = handler;
        if (bitmap == null || bitmap.isRecycled()) {
            final PadBean pad = owner.getPad();
            if (h != null && pad != null) {
                // Refresh only for a pad not in maintenance or deep restart, with a grade and a
                // status other than 0; applyPadUpdate repeats the status rules.
                if (pad.getMaintStatus() != 1 && pad.getPadGrade() != null && pad.getPadStatus() != 0 && 1 != pad.getDepthRestartStatus()) {
                    //尚未拉到图片时，展示默认图标，同时如果图标上有到期信息，这里要刷新一下
                    //图片下载失败时候也需要刷新，用以显示到期
                    h.post(() -> deliverPadUpdate(padCode));
                }
            }

        } else {
            // Posting makes showScreenshot run on the handler's thread, not on the executor.
            if (h != null)
                h.post(() -> deliverScreenshot(padCode, bitmap));
        }


    }

    private void deliverScreenshot(String padCode, Bitmap bitmap) {
        applyScreenshot(padCode, bitmap);
    }

    private void deliverPadUpdate(String padCode) {
        applyPadUpdate(padCode);
    }


    /**
     * Runs on the handler's thread and repeats every check, because the item may have been
     * deselected or moved to another pad between the post and now; any exception is only logged.
     */
    private void applyScreenshot(String padCode, Bitmap bitmap) {
        try {
            if (owner == null) {
                return;
            }

            if (!owner.isSelected()) {
                return;
            }

            final PadBean pad = owner.getPad();
            if (pad == null) {
                return;
            }
            // Status 0, maintenance 1 or deep restart 1 each block the screenshot, matching the
            // filter ScreenshotPresenter uses when collecting pad codes.
            if (pad.getPadStatus() == 0 || 1 == pad.getMaintStatus() || 1 == pad.getDepthRestartStatus()) {
                return;
            }
            if (!TextUtils.equals(pad.getPadCode(), padCode)) {
                return;
            }
            String enableStatus = pad.getEnableStatus();
            // A null enable status passes; any value other than "1" blocks.
            if (enableStatus != null && !TextUtils.equals(enableStatus, "1")) {
                return;
            }
            owner.showScreenshot(padCode, bitmap);

        } catch (Exception e) {
            SystemPrint.out(e.getMessage());
        }
    }

    /**
     * Same checks as applyScreenshot, but ends in showRenew and has no exception guard.
     */
    private void applyPadUpdate(String padCode) {
        if (owner == null) {
            return;
        }
        if (!owner.isSelected()) {
            return;
        }
        final PadBean pad = owner.getPad();
        if (pad == null) {
            return;
        }
        if (pad.getPadStatus() == 0 || 1 == pad.getMaintStatus() || 1 == pad.getDepthRestartStatus()) {
            return;
        }
        if (!TextUtils.equals(pad.getPadCode(), padCode)) {
            return;
        }
        String enableStatus = pad.getEnableStatus();
        if (enableStatus != null && !TextUtils.equals(enableStatus, "1")) {
            return;
        }
        owner.showRenew(pad);
    }

    /**
     * The two sets and the submit need no lock, because run reads the references only when it
     * executes; each call queues one more run, and queued runs all read the newest values.
     */
    public void requestScreenshot(String padCode, String imgUrl) {
        pendingPadCode.set(padCode);
        pendingUrl.set(imgUrl);
        executor.execute(this);
    }
}
