/*
 * Shows a full-screen splash overlay with a simulated progress bar while a pad loads, and removes
 * it once the host reports that the data has loaded. The constructor builds the layout and
 * attachTo places it in a container. startup then starts a timer that advances the progress, plus
 * a request that may replace the default background with an advertisement image. Timer ticks run
 * off the main thread and share the atomic counters, and every view update is posted back to the
 * main thread. Progress climbs to 90 and holds there until setDataLoaded(true), then climbs past
 * 100, after which the overlay detaches and stops itself; stop and destroy cancel everything
 * early.
 */
package com.brivitor.device.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.ImageLinkBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.device.R;
import com.brivitor.device.widget.PadSplashLayout;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PadSplashHelper {
    private Activity activity;
    private PadSplashLayout splashLayout;
    //粘贴的view
    private ViewGroup container;
    private Timer timer;
    /**
     * True between a successful attachTo and detach, which keeps the same layout from being added
     * twice.
     */
    private boolean attached;
    /**
     * Tick count at which the first phase ends and progress is forced to 90; with the default 3000
     * and a step of 67 this happens on the 45th tick.
     */
    private final AtomicInteger loadThreshold;
    /**
     * Set from outside through setDataLoaded; while it is false, progress holds at 90 once the
     * threshold is passed.
     */
    private final AtomicBoolean dataLoaded;
    /**
     * Grows by progressStep on every tick, and the timer period is also progressStep milliseconds,
     * so it roughly tracks the milliseconds since the first tick.
     */
    private final AtomicInteger elapsedTicks;
    /**
     * Internal progress, which can run past 100; the shown value is capped at 100, and the overlay
     * closes when this counter reaches 110.
     */
    private final AtomicInteger progress;
    private final int initialProgress = 3000;
    /**
     * Used both as the timer period in milliseconds and as the per-tick increment of elapsedTicks.
     */
    private final int progressStep = 67;
    /**
     * Holds the advertisement request so that stop and destroy can cancel it.
     */
    private CompositeDisposable disposables;

    public PadSplashHelper(Activity activity) {
        this.activity = activity;
        loadThreshold = new AtomicInteger(initialProgress);
        dataLoaded = new AtomicBoolean(false);
        elapsedTicks = new AtomicInteger(0);
        progress = new AtomicInteger(0);
        disposables = new CompositeDisposable();
        // Runs after activity is assigned because the layout is created with the activity as its
        // context.
        initView();
    }

    private void initView() {
        splashLayout = new PadSplashLayout(activity);
        splashLayout.setProgress(0);
        splashLayout.setStatusTip("");
        setBackground();
        splashLayout.setInterceptTouch(true);
    }

    public boolean isAttached() {
        return attached;
    }

    public void attachTo(ViewGroup container) {
        // A null container is ignored, and a second call while attached does nothing; the overlay
        // fills the container in both directions.
        if (container == null) {
            return;
        }
        if (!attached) {
            this.container = container;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(splashLayout, params);
            attached = true;
        }
    }

    public void detach() {
        // Removes the overlay only when a container is recorded, so a second call, or a call
        // before attachTo, does nothing.
        if (container != null) {
            container.removeView(splashLayout);
            container = null;
            attached = false;
        }
    }

    /**
     * Cancels the timer, resets all counters so a later startup begins from zero, cancels the ad
     * request and blanks the shown progress and tip; it leaves the overlay in place, and detach is
     * what removes it.
     */
    public void stop() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        resetState();
        disposables.dispose();
        if (splashLayout != null) {
            splashLayout.setProgress(0);
            splashLayout.setStatusTip("");
        }
    }

    /**
     * Unlike stop, this also removes the overlay and drops the activity reference, but it does not
     * reset the counters.
     */
    public void destroy() {
        Rlog.d("PadSplashHelper", "destroy");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        disposables.dispose();
        detach();
        activity = null;
    }

    /**
     * Starts the ad request and a timer whose first tick comes after 800 ms and then every
     * progressStep ms; it continues from whatever the counters hold, so they must be fresh from
     * the constructor or reset by stop.
     */
    public void startup() {
        Rlog.d("PadSplashHelper", "startup");
        splashLayout.setProgress(0);
        loadAdvertisements("IPH_YD");
        //定时推进进度
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getAndAdd returns the value before this tick, so the first tick sees 0.
                int elapsedTime = elapsedTicks.getAndAdd(progressStep);
                // 90 is the ceiling held while waiting for data; progressTemp starts at 90 and is
                // lowered only while first-phase progress is still below 90.
                int badProgressThreshold = 90;
                int progressTemp = badProgressThreshold;
                // In the first phase progress gains 2 per tick. For example, tick k sees an
                // elapsed value of (k-1)*67 and sets progress to 2k; at k=45 it sees 2948, which
                // is below 3000, so progress becomes 90 and elapsedTicks becomes 3015, which also
                // trips the clamp below.
                if (elapsedTime < loadThreshold.get()) {
                    progress.getAndAdd(2);
                    if (elapsedTicks.get() >= loadThreshold.get()) {
                        progress.set(badProgressThreshold);
                    }
                    if (progress.get() < badProgressThreshold) {
                        progressTemp = progress.get();
                    }
                } else if (!dataLoaded.get()) {
                    progress.set(badProgressThreshold);
                } else {
                    progress.getAndAdd(2);
                    progressTemp = progress.get() > 100 ? 100 : progress.get();
                }
                String values = "正在加载基础服务…";
                // The tip text follows the shown value, with separate messages for values up to
                // 30, up to 60 and above 60.
                if (progressTemp <= 30) {
                    values = "正在加载基础服务…";
                } else if (progressTemp <= 60) {
                    values = "正在构建运行环境…";
                } else {
                    values = "正在连接至服务器…";
                }
                final String tip = values;
                final int finalProgress = progressTemp;
                // View updates must happen on the main thread, so the values are captured in final
                // variables and posted there.
                postOnMainThread(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) throws Exception {
                        if (splashLayout != null) {
                            splashLayout.setProgress(finalProgress);
                            splashLayout.setStatusTip(tip);
                        }
                        // Reads the live counter rather than the captured value; at 110 or more,
                        // the overlay removes itself and the timer is cancelled from the main
                        // thread.
                        if (progress.get() >= 110) {
                            detach();
                            stop();
                        }
                    }
                });
            }
        }, 800, progressStep);
    }

    /**
     * Sizes the bundled startup image to the full screen; it stays until an advertisement image
     * replaces it.
     */
    public void setBackground() {
        int screenWidth = DisplayUtil.getScreenWidth(splashLayout.getContext());
        int screenHeight = DisplayUtil.getScreenHeight(splashLayout.getContext());
        splashLayout.setBackgroundImage(R.mipmap.device_bg_startup, screenWidth, screenHeight);
    }


    /**
     * Called by the host; once it is true, the timer leaves the hold at 90 and finishes the
     * progress.
     */
    public void setDataLoaded(boolean loaded) {
        dataLoaded.set(loaded);
    }

    /**
     * A null or empty list keeps the default background; otherwise the first entry's picture is
     * shown at screen size.
     */
    private void onAdvertisementsLoaded(List<AdvertisementImage> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        //取第一张首页图片
        String url = list.get(0).getSixPictureUrl();
        //广告加载完成
        int screenWidth = DisplayUtil.getScreenWidth(splashLayout.getContext());
        int screenHeight = DisplayUtil.getScreenHeight(splashLayout.getContext());
        resetLoadThreshold();
        splashLayout.setBackgroundImageUrl(url, screenWidth, screenHeight);
    }

    /**
     * Puts the threshold back to its initial value; it is called when the ad request succeeds,
     * fails with an error code or reports a logout.
     */
    private void resetLoadThreshold() {
        loadThreshold.set(initialProgress);
    }

    /**
     * Creates an Observable only to run the callback on the main thread: subscribeOn moves the
     * subscribe body there, and nothing is emitted.
     */
    private void postOnMainThread(ObservableOnSubscribe source) {
        Observable.create(source)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Returns the counters to their constructor values so the next startup replays the full
     * progress curve.
     */
    private void resetState() {
        loadThreshold.set(initialProgress);
        dataLoaded.set(false);
        elapsedTicks.set(0);
        progress.set(0);
    }

    /**
     * Installs a click handler on the overlay based on the advertisement's link data; if there is
     * no link bean, no handler is set.
     */
    private void bindAdClick(final AdvertisementImage advertisement) {
        final ImageLinkBean imageLinkBean = advertisement.getImageLinkBean();
        Rlog.d("PadSplashHelper", "advertisementClick_ImageLinkBean=>" + (imageLinkBean != null));
        if (null != imageLinkBean) {
            final String linkType = advertisement.getImageLinkBean().getLinkType();
            advertisement.getImageLinkBean().getWebLink();
            final String clickMode;
            // Without link parameters the click mode is -1, and every click is ignored.
            if (TextUtils.isEmpty(advertisement.getLinkParametersJson())) {
                clickMode = "-1";
            } else {
                clickMode = "1";
            }
            splashLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("-1".equals(clickMode)) {
                        return;
                    }
                    // Link type 1 opens a game detail page. The apk id must be numeric text, since
                    // Integer.valueOf throws NumberFormatException otherwise, and a task id of 0
                    // is passed on as -1.
                    if ("1".equals(linkType)) {//跳转到任务详情
                        if (TextUtils.isEmpty(imageLinkBean.getApkId())) {
                            return;
                        }
                        int apkId = Integer.valueOf(imageLinkBean.getApkId());
                        int task = -1;
                        if (imageLinkBean.getTaskId() != 0) {
                            task = imageLinkBean.getTaskId();
                        }
                        GlobalJumpUtil.launchGameDetail(activity, imageLinkBean.getApkName(), apkId, task, "task");
                    } else if ("2".equals(linkType)) {//跳转到浏览器
                        if (TextUtils.isEmpty(imageLinkBean.getWebLink())) {
                            return;
                        }
                        String url = imageLinkBean.getWebLink();
                        if (TextUtils.isEmpty(url.trim())) {
                            return;
                        }

                        // Starts the query with ? when the link has none and with & otherwise; for
                        // example, page becomes page?client=android&random=<millis>..., while
                        // page?a=1 becomes page?a=1&client=android&random=....
                        String conjStr = "&";
                        if (!imageLinkBean.getWebLink().contains("?")) {
                            conjStr = "?";
                        }
                        conjStr += "client=android";
                        StringBuilder webUrlBuilder = new StringBuilder();

                        Rlog.d("webUrl", "imageLinkBean.getWebLink():" + imageLinkBean.getWebLink());

                        webUrlBuilder.append(imageLinkBean.getWebLink()).append(conjStr).append("&random=").append(System.currentTimeMillis())
                                .append("&version=").append("1.0.13")
                                .append("&activityVersion=").append(HttpConfig.ACTICITY_VERSION);
                        //非未登录情况下增加参数
                        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
                            // The user id, session id, bound phone and access token are read from
                            // local storage at click time.
                            webUrlBuilder.append("&userId=").append(CCSPUtil.get(activity, "userId", 0));
                            webUrlBuilder.append("&sessionId=").append(CCSPUtil.get(activity, "session_id", ""));
                            webUrlBuilder.append("&mobilePhone=").append(CCSharedData.getUserData("user_bind_phone"));
                            webUrlBuilder.append("&accessToken=").append(CCSPUtil.get(activity, "access_token", ""));
                        }
                        String webTotalUrl = webUrlBuilder.toString();
                        // The URL is built before these checks, and the page opens only while the
                        // activity is set, not finishing and, from API 17 where isDestroyed
                        // exists, not destroyed.
                        if (activity == null) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (activity.isDestroyed()) {
                                return;
                            }
                        }
                        // A UseGoback value of 1 launches the page with the last flag set to
                        // false, and any other value passes true; both cases use the picture name
                        // as the title.
                        if ("1".equals(advertisement.getUseGoback())) {
                            // 只记录原始链接，不记录会话和令牌参数
                            Rlog.d("web_jump", "PadFragmentUrl:" + imageLinkBean.getWebLink());
                            Rlog.d("web_jump", "PadFragmentTitle:" + advertisement.getPictureName());
                            GlobalJumpUtil.launchWeb(activity, "red_finger_web", advertisement.getPictureName(),
                                    webTotalUrl, false);
                        } else {
                            GlobalJumpUtil.launchWeb(activity, "red_finger_web", advertisement.getPictureName(),
                                    webTotalUrl, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the stored user id, token and session, requests ads of the given type and keeps the
     * subscription in disposables.
     */
    private void loadAdvertisements(String imageType) {
        int user_id = (int) CCSPUtil.get(activity, "userId", 0);
        String accessTokenStr = CCSPUtil.get(activity, "access_token", "").toString();
        String sessionIdStr = CCSPUtil.get(activity, "session_id", "").toString();
        disposables.add(DataManager.instance().getAdvertisingImages(imageType, user_id, accessTokenStr, sessionIdStr)
                .subscribeWith(new ListObserver<AdvertisementImage>("getAd", AdvertisementImage.class) {
                    @Override
                    public void onErrorCode(String errorCode) {
                        // An error code and a logout both keep the default background and restore
                        // the threshold.
                        resetLoadThreshold();
                    }

                    @Override
                    protected void onLoginOut(String reason) {
                        resetLoadThreshold();
                    }

                    @Override
                    public void onSuccess(List<AdvertisementImage> list) {
                        onAdvertisementsLoaded(list);
                    }
                }));
    }
}
