/*
 * Runs a looper thread that paces screenshot requests. run builds a ScreenshotHandler on this
 * thread's looper and sends the first tick. Each tick asks the listener whether a request went
 * out, then schedules the next one, using the interval from the last result list or a 500 ms
 * default. Callers on other threads only send messages for enabling, disabling, clearing and
 * result lists, so the handler's timing state changes only on the looper thread. A second,
 * countdown-based path buckets pads by frequency and releases each bucket when its countdown runs
 * out.
 */
package com.brivitor.device.biz.padgrid.screenshot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.bean.ScreenshotBean;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ScreenshotThread extends Thread {
    public static final String TAG = "ScreenshotThread";
    /**
     * Created inside run on this thread, so it is null before the thread starts and after quit;
     * every public method then silently does nothing.
     */
    private ScreenshotHandler handler;
    private ScreenshotListener listener;
    /**
     * Caller-side enable state, changed at once by setScreenEnable; the handler keeps its own
     * copy, updated through MSG_ENABLE.
     */
    private boolean enabled = true;


    public interface ScreenshotListener {

        /**
         * 检测是否发起了预览截图的请求
         */
        boolean checkScreenshotRequest();

        /**
         * 加载截图图片
         */
        void getScreenshotImage(String padCode, String screenshotUrl);

        /**
         * 截图出错
         */
        void setScreenshotGone();
    }

    public ScreenshotThread(ScreenshotListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new ScreenshotHandler(Looper.myLooper(), listener);
        // The first tick runs at once; later ticks reschedule themselves.
        handler.sendEmptyMessage(ScreenshotHandler.MSG_CALC_TIME);
        Looper.loop();
        // Reached only after the looper quits.
        releaseHandler();
    }

    private void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setConfiguration(List<ScreenshotBean> list) {
        if (handler != null) {
            // Any configuration still queued is replaced, so only the newest list is applied.
            handler.removeMessages(ScreenshotHandler.MSG_CONFIGURATION);
            Message point = handler.obtainMessage();
            point.what = ScreenshotHandler.MSG_CONFIGURATION;
            point.obj = list;
            handler.sendMessage(point);
        }
    }


    public void setConfigurationAndLoadScreenshot(List<ScreenshotBean> list) {
        if (handler != null) {
            // An older result list still in the queue is replaced by this one.
            handler.removeMessages(ScreenshotHandler.MSG_CONFIG_AND_GET_SCREENSHOT);
            Message point = handler.obtainMessage();
            point.what = ScreenshotHandler.MSG_CONFIG_AND_GET_SCREENSHOT;
            point.obj = list;
            handler.sendMessage(point);
        }
    }

    public void clear() {
        if (handler != null) {
            handler.removeMessages(ScreenshotHandler.MSG_CLEAR);
            handler.sendEmptyMessage(ScreenshotHandler.MSG_CLEAR);
        }
    }

    /**
     * 当enable=false时，不再发起截图请求
     */
    public void setScreenEnable(boolean enabled) {
        // Repeated calls with the same value send nothing.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;

        if (handler != null) {
            // Only the latest state is queued, so a quick on-then-off leaves just off.
            handler.removeMessages(ScreenshotHandler.MSG_ENABLE);
            Message point = handler.obtainMessage();
            point.what = ScreenshotHandler.MSG_ENABLE;
            point.obj = enabled;
            handler.sendMessage(point);
        }

    }

    public void quit() {
        if (handler != null) {
            // Looper.quit drops pending messages, including the next tick; before the handler
            // exists this does nothing.
            handler.getLooper().quit();
        }
    }

    public boolean isEnable() {
        return enabled;
    }

    private static class ScreenshotHandler extends Handler {

        /**
         * Pad code to URL maps grouped by screenshot frequency in milliseconds; a bucket is nulled
         * once dispatched and refilled only by a new configuration.
         */
        private final SparseArray<ConcurrentHashMap<String, String>> screenshotsByFrequency =
                new SparseArray<>();

        /**
         * Milliseconds left before each frequency bucket is due; a new frequency starts at 0, so
         * its first tick fires it.
         */
        private final SparseIntArray countdownByFrequency = new SparseIntArray();

        private int nextFrequency = 500;//取最小时间
        /**
         * Tick interval after a successful check: 500 ms by default, the smallest frequency of the
         * last result list, or 6000 ms after an empty list.
         */
        private int currentDelay = 500;

        private static final int DEFAULT_DELAY = 500;
        private static final int EMPTY_LIST_DELAY = 6000;

        /**
         * 计算时间
         */
        static final int MSG_CALC_TIME = 0;
        static final int MSG_CONFIGURATION = 1;
        static final int MSG_CLEAR = 2;
        static final int MSG_ENABLE = 3;
        static final int MSG_CONFIG_AND_GET_SCREENSHOT = 4;

        /**
         * Messages are ignored once this reference clears.
         */
        private WeakReference<ScreenshotListener> listenerRef;
        /**
         * Looper-side enable state; while false, ticks do not consult the listener.
         */
        private boolean enabled = true;

        public ScreenshotHandler(Looper looper, ScreenshotListener listener) {
            super(looper);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            ScreenshotListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CALC_TIME:
                    // When disabled, checked is true without calling the listener, so no request
                    // goes out and the next tick still uses currentDelay. When enabled, a failed
                    // check skips the countdowns and falls back to the 500 ms default.
                    boolean checked = !enabled || listener.checkScreenshotRequest();
                    if (enabled && checked) {
                        tickCountdown(listener);
                    }
                    scheduleNext(checked);
                    Rlog.d(TAG, "MESSAGE_CALC_TIME");
                    break;

                case MSG_CONFIGURATION:
                    storeConfiguration((List<ScreenshotBean>) msg.obj);
                    Rlog.d(TAG, "MESSAGE_CONFIGURATION");
                    break;

                case MSG_CLEAR:
                    // Drops buckets, countdowns and the pending tick; ticking restarts at 500 ms
                    // only while enabled.
                    resetState();
                    if (enabled) {
                        scheduleNext(true);
                    }
                    Rlog.d(TAG, "MESSAGE_CLEAR");
                    break;

                case MSG_ENABLE:
                    // Enabling restarts from a clean state with the first tick 500 ms later;
                    // disabling removes the pending tick, which ends the tick chain until
                    // re-enabled.
                    enabled = (boolean) msg.obj;
                    if (enabled) {
                        resetState();
                        scheduleNext(true);
                    } else {
                        removeMessages(MSG_CALC_TIME);

                    }
                    Rlog.d(TAG, "MESSAGE_ENABLE");
                    break;
                case MSG_CONFIG_AND_GET_SCREENSHOT:
                    loadScreenshots(listener, (List<ScreenshotBean>) msg.obj);
                    Rlog.d(TAG, "MESSAGE_CONFIG_AND_GET_SCREENSHOT");
                    break;
                default:
                    break;
            }
        }


        private void resetState() {
            removeMessages(MSG_CALC_TIME);
            screenshotsByFrequency.clear();
            countdownByFrequency.clear();
            nextFrequency = DEFAULT_DELAY;
            currentDelay = DEFAULT_DELAY;
        }

        /**
         * 安排下一次计时消息
         *
         * @param checked true-按当前间隔 false-按默认间隔
         */
        private void scheduleNext(boolean checked) {
            // Removing first keeps at most one tick queued, whichever path calls this.
            removeMessages(MSG_CALC_TIME);
            if (checked) {
                sendEmptyMessageDelayed(MSG_CALC_TIME, currentDelay);
            } else {
                sendEmptyMessageDelayed(MSG_CALC_TIME, DEFAULT_DELAY);
            }
        }

        private void loadScreenshots(ScreenshotListener listener, List<ScreenshotBean> list) {
            // An empty list leaves the buckets untouched and stretches the tick interval to 6000
            // ms.
            if (list.size() == 0) {
                //list为空的时候，6秒后再查询截图
                currentDelay = EMPTY_LIST_DELAY;
                return;
            }

            // Sorts the caller's list in place, ascending by frequency: 3000, 1000, 2000 become
            // 1000, 2000, 3000, and the following ticks come every 1000 ms.
            Collections.sort(list, ScreenshotHandler::compareByFrequency);
            currentDelay = list.get(0).getScreenFrequency();
            if (currentDelay == 0) {
                //默认返回时间为0秒的容错处理
                currentDelay = DEFAULT_DELAY;
            }
            // Loading is allowed on Wi-Fi, or off Wi-Fi when networkSetting is false; otherwise
            // the listener is told to hide screenshots.
            if (isNetworkAllowed()) {
                for (ScreenshotBean dto : list) {
                    // Entries without a code or URL are skipped; every other pad is loaded now,
                    // whatever its own frequency.
                    if (dto != null && !TextUtils.isEmpty(dto.getPadCode()) && !TextUtils.isEmpty(dto.getScreenshotImgUrl())) {
                        String screenshotUrl = dto.getScreenshotImgUrl();
                        String padCode = dto.getPadCode();
                        if (!TextUtils.isEmpty(screenshotUrl)) {
                            listener.getScreenshotImage(padCode, screenshotUrl);
                            //不缓存截图
                        }
                    }
                }

            } else {
                listener.setScreenshotGone();
            }

        }

        private static int compareByFrequency(ScreenshotBean lhs, ScreenshotBean rhs) {
            return lhs.getScreenFrequency() - rhs.getScreenFrequency();
        }


        private void storeConfiguration(List<ScreenshotBean> list) {
            if (list.size() == 0) {
                //list为空的时候，6秒后再查询截图
                currentDelay = EMPTY_LIST_DELAY;
                return;
            }


            // On this path the tick interval returns to 500 ms and per-frequency timing is left to
            // the countdowns.
            Collections.sort(list, ScreenshotHandler::compareByScreenFrequency);
            currentDelay = DEFAULT_DELAY;
            nextFrequency = list.get(0).getScreenFrequency();

            for (ScreenshotBean dto : list) {
                int frequency = dto.getScreenFrequency();
                ConcurrentHashMap<String, String> map = screenshotsByFrequency.get(frequency);
                if (dto == null || TextUtils.isEmpty(dto.getPadCode()) || TextUtils.isEmpty(dto.getScreenshotImgUrl())) {
                    continue;
                }

                // Entries with the same frequency share one map; a repeated pad code keeps the
                // last URL.
                if (null == map) {
                    map = new ConcurrentHashMap<>();
                    map.put(dto.getPadCode(), dto.getScreenshotImgUrl());
                    screenshotsByFrequency.put(frequency, map);
                } else {
                    map.put(dto.getPadCode(), dto.getScreenshotImgUrl());
                }

                // -1 marks a frequency seen for the first time; an existing countdown keeps
                // running.
                if (countdownByFrequency.get(frequency, -1) == -1) {
                    countdownByFrequency.put(frequency, 0);
                }
            }

        }

        private static int compareByScreenFrequency(ScreenshotBean lhs, ScreenshotBean rhs) {
            return lhs.getScreenFrequency() - rhs.getScreenFrequency();
        }


        /**
         * Each tick subtracts currentDelay from every countdown, fires the buckets at 0 or below
         * and restarts them at their frequency. For frequency 2000 with 500 ms ticks: 0 fires at
         * once and becomes 2000, then 1500, 1000, 500, and 0 fires again on the fourth tick, so
         * every 2000 ms.
         */
        private void tickCountdown(ScreenshotListener listener) {
            if (isNetworkAllowed()) {
                final int size = countdownByFrequency.size();
                for (int i = 0; i < size; i++) {
                    int key = countdownByFrequency.keyAt(i);
                    int value = countdownByFrequency.valueAt(i);
                    int temp = value - currentDelay;
                    if (temp <= 0) {
                        ConcurrentHashMap<String, String> map = screenshotsByFrequency.get(key);
                        dispatchPending(listener, map);
                        // The bucket is emptied after firing, so its URLs are sent once until a
                        // new configuration fills it.
                        screenshotsByFrequency.put(key, null);
                        temp = key;
                    }
                    // Writing an existing key of a SparseIntArray replaces the value without
                    // moving entries, so the loop's size and indices stay valid.
                    countdownByFrequency.put(key, temp);
                }
            } else {
                // Without network permission, every tick tells the listener to hide screenshots.
                listener.setScreenshotGone();
            }


        }

        private void dispatchPending(ScreenshotListener listener, ConcurrentHashMap<String, String> map) {
            if (map == null) {
                return;
            }
            Set<String> keyset = map.keySet();
            for (String key : keyset) {
                String value = map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    listener.getScreenshotImage(key, value);
                    // Blanking the URL keeps a pad from being requested twice from the same map.
                    map.put(key, "");
                }
            }

        }

        private boolean isNetworkAllowed() {
            // networkSetting true means screenshots load only on Wi-Fi.
            return isWifiConnected() || !(boolean) CCSPUtil.get(SingletonHolder.APPLICATION,
                    "networkSetting",
                    false);
        }

        private boolean isWifiConnected() {
            return AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION);
        }
    }
}
