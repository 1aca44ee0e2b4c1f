/*
 * Drives periodic screenshot previews for the pad grid fragment. It owns a ScreenshotThread and
 * switches it on and off as the fragment resumes, pauses, changes visibility and flips its preview
 * switch. On each tick the thread calls checkScreenshotRequest, which collects the codes of
 * eligible pads and sends them through the model as one comma-joined request. A result list passed
 * to getScreenshotSuccess goes back to the thread, which calls getScreenshotImage per pad, and
 * that hands the URL to the matching grid item. The traffic warning toast and the reset of all
 * items go through the presenter's own handler.
 */
package com.brivitor.device.biz.padgrid.screenshot;

import android.os.Message;
import android.text.TextUtils;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.bean.ScreenshotBean;
import com.brivitor.device.biz.padgrid.PadItemBase;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotPresenter extends BaseFragBizPresenter implements
        ScreenshotThread.ScreenshotListener,
        BaseOuterHandler.IMsgCallback {


    private static final String TAG = "ScreenshotPresenter";
    public static final int MSG_SCREENSHOT_TOAST = 16;
    public static final int MSG_SCREENSHOT_GONE = 17;
    /**
     * Carries the toast and reset messages and the item updates posted from the screenshot thread;
     * nulled in onDestroy, so each sender copies it and checks for null first.
     */
    private BaseOuterHandler<ScreenshotPresenter> handler = new BaseOuterHandler<>(this);
    /**
     * Created lazily by startScreenshot and kept across pause and resume; only onDestroy quits it
     * and drops the reference.
     */
    private ScreenshotThread screenshotThread;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * Override point for another ScreenshotBizModel; sendPadCodes casts mModel to this type.
     */
    protected ScreenshotBizModel createBizModel() {
        return new ScreenshotBizModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        Rlog.d(TAG, "onResume");
        // Starts or re-enables the thread first, then turns it straight off if the fragment's
        // preview switch is off, so previews stay off on each entry until the user enables them.
        // setScreenEnable replaces a still-queued MSG_ENABLE, and either way the thread ends
        // disabled.
        startScreenshot();
        if (LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            if (!((PadGridListFragment) mHostFragment).getOnOff()) {
                //每次进入界面默认不请求预览截图，除非用户实现开启列表预览开关
                if (screenshotThread != null) {
                    screenshotThread.setScreenEnable(false);
                }
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        Rlog.d(TAG, "onPause");
        // Only disables ticking; the thread and its looper keep running so onResume can re-enable
        // them.
        stopScreenshot();
    }


    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (screenshotThread != null) {
            // Quits the thread's looper; the thread's run then clears its handler and ends.
            screenshotThread.quit();
            screenshotThread = null;
        }
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        int item = ((PadGridListFragment) mHostFragment).getPadItems().size();
        boolean show = item > 0;
        // Hidden or an empty grid stops the thread and returns; otherwise the thread is started or
        // re-enabled.
        boolean req = !isVisibleToUser || !show;

        if (req) {
            stopScreenshot();
        }

        if (!isVisibleToUser || !show) {
            return;
        }
        startScreenshot();

    }


    @Override
    public void handleMessage(Message msg) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        switch (msg.what) {
            case MSG_SCREENSHOT_TOAST:
                // At most one toast appears, however many of these messages arrive, because the
                // flag is cleared on the first one.
                boolean is = (boolean) CCSPUtil.get(((PadGridListFragment) mHostFragment).getContext(), "trafficTips", true);
                if (is) {
                    CCSPUtil.put(((PadGridListFragment) mHostFragment).getContext(), "trafficTips", false);
                    ToastHelper.show("预览会消耗流量，可在设置中关闭流量");
                }
                break;
            case MSG_SCREENSHOT_GONE:
                // Sent when the thread finds network use not allowed; every item resets its
                // display.
                refreshPadItems();
                break;
            default:
                break;
        }
    }

    //***************************************************截图相关************************************************************************************

    /**
     * 开启截图线程
     */
    public void startScreenshot() {
        // A second call reuses the running thread and only changes its enable flag.
        if (screenshotThread == null) {
            screenshotThread = new ScreenshotThread(this);
            screenshotThread.start();
        }
        // If a new thread has not built its handler yet, this only sets the thread's flag, which
        // checkScreenshotRequest also reads.
        screenshotThread.setScreenEnable(true);
        Rlog.d(TAG, "start screenshot");
    }

    /**
     * 停止截图线程
     */
    public void stopScreenshot() {
        if (screenshotThread != null) {
            screenshotThread.setScreenEnable(false);
        }
        Rlog.d(TAG, "stop screenshot");
    }

    //***************************************************截图线程监听************************************************************************************

    @Override
    public boolean checkScreenshotRequest() {
        // Runs on the screenshot thread from its tick message. Returns true only when at least one
        // pad code was sent, which lets the thread run its countdowns and keep its current
        // interval; false makes the next tick come after the 500 ms default. Exceptions are logged
        // and count as false.
        List<String> padCodeList = new ArrayList<>();
        Rlog.d(TAG, "needScreenshots:" + GlobalUtil.needScreenshots);
        try {
            if (!GlobalUtil.needScreenshots) {
                return false;
            }

            if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
                return false;
            }

            if (screenshotThread == null) {
                return false;
            }

            if (!screenshotThread.isEnable()) {
                return false;
            }

            List<PadItemBase> items = ((PadGridListFragment) mHostFragment).getPadItems();

            // Read again after fetching the items because another thread can switch the flag off
            // in between.
            if (!screenshotThread.isEnable()) {
                return false;
            }

            for (final PadItemBase item : items) {
                final PadBean pad = item.getPad();
                if (pad == null) {
                    continue;
                }
                // Skips pads in maintenance, in deep restart, with status 0, or with an enable
                // status other than "1", the same rules PadScreenshotItem applies.
                if (1 == pad.getMaintStatus() || pad.getPadStatus() == 0 || 1 == pad.getDepthRestartStatus()) {
                    continue;
                }
                String enableStatus = pad.getEnableStatus();
                if (enableStatus != null && !TextUtils.equals(enableStatus, "1")) {
                    continue;
                }
                // Each eligible item's renew display is refreshed on the presenter's handler
                // rather than on this thread.
                final BaseOuterHandler<ScreenshotPresenter> h = handler;
                if (h != null) {
                    h.post(() -> updatePadBean(item, pad));
                }
                // Off Wi-Fi with networkSetting false, the thread still loads screenshots, so the
                // traffic warning is posted; it is posted once per eligible pad.
                boolean isNetwork = (boolean) CCSPUtil.get(((PadGridListFragment) mHostFragment).getContext(),
                        "networkSetting",
                        false);
                if (!isWifiConnected()) {
                    if (!isNetwork) {
                        postMessage(MSG_SCREENSHOT_TOAST, null);
                    }
                }
                // A pad with an empty code is left out of the request but has already had its
                // renew refresh and toast check above.
                String padCode = pad.getPadCode();
                if (!TextUtils.isEmpty(padCode)) {
                    padCodeList.add(padCode);
                }
            }

            // For codes A, B and C the model receives "A,B,C"; with none, nothing is sent and
            // false is returned.
            sendPadCodes(padCodeList);
            return padCodeList.size() > 0;
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        return false;
    }

    /**
     * Runs later on the presenter's handler, so the fragment is checked again.
     */
    private void updatePadBean(PadItemBase item, PadBean pad) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        item.showRenew(pad);
    }

    @Override
    public void getScreenshotImage(String padCode, String localPath) {
        // Called from the screenshot thread; the item is looked up by code at this moment, so a
        // URL for a pad no longer in the grid is discarded.
        PadItemBase item = findPadItem(padCode);
        if (item == null || !isHostSurvival()) {
            return;
        }
        item.requestScreenshot(padCode, localPath);
    }

    @Override
    public void setScreenshotGone() {
        // Goes through the handler because the thread calls this from its own looper.
        postMessage(MSG_SCREENSHOT_GONE, null);
    }

    public void getScreenshotSuccess(List<ScreenshotBean> screenshotBeanList, String padCodes) {
        // A null result is treated as empty, which stretches the thread's tick interval to its
        // empty-list delay.
        if (null == screenshotBeanList) {
            screenshotBeanList = new ArrayList<>();
        }

        if (screenshotThread != null) {
            // The list is handed to the thread's looper and sorted there in place.
            screenshotThread.setConfigurationAndLoadScreenshot(screenshotBeanList);
        }
    }

    //***************************************************发送截图请求************************************************************************************


    /**
     * 设置当前页面显示的padCode到截图列表，并发起截图请求
     */
    private void sendPadCodes(List<String> padCodes) {
        if (padCodes == null || padCodes.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int size = padCodes.size();
        for (int i = 0; i <= size - 1; i++) {
            sb.append(padCodes.get(i));
            if (i < size - 1) {
                sb.append(",");
            }
        }
        String padCodeListStr = sb.toString();
        Rlog.d(TAG, "padCodeListStr=" + padCodeListStr);

        if (mModel == null) {
            return;
        }
        ((ScreenshotBizModel) mModel).requestScreenshot(padCodeListStr);
    }


    //***************************************************辅助方法************************************************************************************

    private PadItemBase findPadItem(String padCode) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return null;
        }
        List<PadItemBase> childList = ((PadGridListFragment) mHostFragment).getPadItems();
        for (PadItemBase child : childList) {
            if (child == null) {
                continue;
            }
            final PadBean pad = child.getPad();
            if (pad == null) {
                continue;
            }
            // The first item showing the code is used; reaching the end means the grid no longer
            // shows that pad.
            if (TextUtils.equals(padCode, pad.getPadCode())) {
                return child;
            }
        }
        Rlog.d(TAG, "截图下载成功，但是当前已不是显示当初那个设备");
        return null;
    }

    /**
     * 刷新所有PadItemBase
     */
    private void refreshPadItems() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        List<PadItemBase> childList = ((PadGridListFragment) mHostFragment).getPadItems();
        for (PadItemBase child : childList) {
            if (child == null) {
                continue;
            }
            child.onReset();
        }
    }


    private boolean isWifiConnected() {
        return AbstractNetworkHelper.isWifi(((PadGridListFragment) mHostFragment).getContext());
    }

    private void postMessage(int what, Object obj) {
        final BaseOuterHandler<ScreenshotPresenter> h = handler;
        if (h == null) {
            return;
        }
        // The handler was copied once above, so a concurrent onDestroy cannot null it between the
        // check and the send.
        Message msg = h.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        h.sendMessage(msg);
    }


}
