/*
 * Runs the app's launch screen. It checks whether the installed version has changed, shows guide
 * pages or an ad, starts auto-login, and reports start-up statistics. It then moves on to the main
 * or welcome screen once both the ad time and auto-login are done. Five presenters, each handling
 * one part of the work, are handed to the base activity's lifecycle, and this class is the place
 * they meet. jump2Main is called more than once, and it only navigates after both completion flags
 * are true and the ad helper allows a jump.
 */
package com.brivitor.business.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.helper.BuriedPointUtils;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.business.R;
import com.brivitor.business.biz.splash.ads.AdsPresenter;
import com.brivitor.business.biz.splash.guide_page.GuidePagesPresenter;
import com.brivitor.business.biz.splash.hotfix.PatchPresenter;
import com.brivitor.business.biz.splash.login.SplashLoginPresenter;
import com.brivitor.business.biz.splash.privacy.SplashPresenter;
import com.brivitor.business.biz.splash.device.CuidReporter;
import com.brivitor.business.helper.splash.SplashAdHelper;
import com.brivitor.business.presenter.impl.SplashPresenterImpl;
import com.brivitor.business.view.WalletView;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.viewanno.LaunchActivity;

import java.util.Arrays;
import java.util.List;

@LaunchActivity
public
class SplashActivity extends
    BaseMvpActivity2 implements
    WalletView {
  /**
   * These fields are filled by the view binding once the layout is set.
   */
  @BindView(R.id.splash_image)
  public SimpleDraweeView adView;
  @BindView(R.id.rl_tx_splash_ad)
  public FrameLayout adsContainer;
  @BindView(R.id.default_splash_bar)
  public ImageView defaultSplashBar;
  @BindView(R.id.skip_ad)
  public TextView skipAdView;
  @BindView(R.id.splash_guide)
  public ViewPager viewPage;
  @BindView(R.id.dot_contain)
  public LinearLayout dotContain;
  @BindView(R.id.fl_private_agreement)
  public FrameLayout flPrivateAgreement;

  /**
   * Set by checkVersion; it stays false until init has run.
   */
  private
  boolean sameVersion;
  private
  SplashAdHelper splashHelper;

  /**
   * The presenters are created with the activity and returned from getLifeCyclePresenters, so the
   * base class drives their lifecycle.
   */
  private GuidePagesPresenter guidePagesPresenter = new GuidePagesPresenter();
  private SplashLoginPresenter autoLoginPresenter = new SplashLoginPresenter();
  private SplashPresenter splashPresenter = new SplashPresenter();
  private PatchPresenter hotfixPresenter = new PatchPresenter();
  private AdsPresenter adsPresenter = new AdsPresenter();

  @Override
  protected
  AbsPresenter initPresenter() {
    return createPresenter();
  }

  @Override
  protected
  List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
    return Arrays.asList(new BaseActBizPresenter[]{guidePagesPresenter, autoLoginPresenter, splashPresenter, hotfixPresenter, adsPresenter});
  }

  @Override
  protected
  boolean useCustomLayout() {
    return true;
  }

  @Override
  protected
  int getContentLayoutId() {
    // If the activity is not the root of its task, it finishes at once and returns 0 instead of a
    // layout id.
    if (!isTaskRoot()) {
      finish();
      return 0;
    }
    return R.layout.app_activity_splash;
  }

  protected
  com.brivitor.business.presenter.SplashPresenter createPresenter() {
    return new SplashPresenterImpl();
  }

  @Override
  protected
  void onCreate(Bundle savedInstanceState) {
    // 冷启动上报打点信息
    Rlog.e("adView", "onCreate time:" + System.currentTimeMillis());
    super.onCreate(savedInstanceState);
    // The same task-root check is repeated after super.onCreate, so a non-root instance skips
    // start-up reporting.
    if (!isTaskRoot()) {
      return;
    }
    reportStartInfo();

    // Resets the "dialogNO_WIFI" flag to false on each launch that passes the task-root check.
    CCSPUtil.put(this, "dialogNO_WIFI", Boolean.valueOf(false));
    Rlog.e("adView", "onCreate time:" + System.currentTimeMillis());
  }

  @Override
  protected
  void onResume() {
    super.onResume();
    // splashHelper exists only after init() has run, so resume and destroy are skipped before
    // that.
    if (splashHelper != null) {
      BuriedPointUtils.getInstance().putActivity(this, splashHelper.canJump());
      splashHelper.onResume();
    }
  }

  @Override
  public
  void onDestroy() {
    super.onDestroy();
    if (splashHelper != null) {
      splashHelper.onDestroy();
    }
  }

  @Override
  public
  boolean onKeyDown(int keyCode,
      KeyEvent event) {
    // Consumes the first Back press, so Back does not leave the splash screen. Repeated Back
    // events and all other keys report that they were not handled.
    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
  }

  public
  void init() {

    // The version check runs first, so sameVersion is set before the guide and ad logic run.
    checkVersion();
    guidePagesPresenter.checkIfNeedShowGuide();

    // 布局SDK广告
    splashHelper = new SplashAdHelper(this);
    splashHelper.init();
    splashHelper.loadAd(this, adsContainer);

    autoLoginPresenter.autoLogin();
    // Android 10之前还自启应用读取剪贴板
    if (Build.VERSION.SDK_INT < 29) {
      startClipboardService();
    }
  }

  private
  void checkVersion() {
    // 检查开屏广告列表
    adsPresenter.checkVersionGetAds();
    // 判断当前版本是否跟Splash时保存的版本一致
    String currentSavedVersion = (String) CCSPUtil.get(mContext, "versionName", "");
    sameVersion = AppBuildConfig.VERSION_NAME.equals(currentSavedVersion);
    // 版本不一致时，重新设置一次地址
    if (!sameVersion) {
      // On a version change, the network base URL is reset to the default host and the hotfix
      // patch state is cleared.
      NetworkInitor.setBaseUrl(mContext, BriviTorURL.HOST);
      hotfixPresenter.clearPatchState();
    }
  }

  public
  boolean isSameVersion() {
    return sameVersion;
  }

  public
  boolean isAdPending() {
    return adsPresenter.isAdPending();
  }

  public
  void checkHotfix() {
    hotfixPresenter.requestPatchCheck();
  }

  public
  void getGeographical(String Locality,
      String longitude,
      String latitude) {
    //城市，经度,纬度
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("locality", Locality);
    jsonObject.put("longitude", longitude);
    jsonObject.put("latitude", latitude);
    StatisticsHelper.statisticsStatInfo("Geographical", jsonObject);
  }

  private
  void reportStartInfo() {
    //统计打开应用功能
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("brand", Build.BRAND);
    jsonObject.put("model", Build.MODEL);
    jsonObject.put("romVersion", Build.VERSION.RELEASE);
    // Formats the size as width x height, for example a 1080 by 2340 screen gives "1080x2340".
    jsonObject.put("clientResolution",
        String.format("%sx%s", Integer.valueOf(DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION)),
            Integer.valueOf(UIUtils.getScreenHeightWithVirtualKeyboard(SingletonHolder.APPLICATION))));
    StatisticsHelper.statisticsStatInfo("startApp", jsonObject);

    new CuidReporter().reportCuid(this);
  }

  public
  void jump2Main() {
    //获取自启结果
    Rlog.d("SplashLogic", "jump2Main  completeAutoLogin:" + autoLoginPresenter.isJumped() + "  completeADTime:" +
        adsPresenter.isCompleteAdTime());
    //自启完成且广告时间完成则跳转
    if ((autoLoginPresenter.isJumped() && adsPresenter.isCompleteAdTime())) {
      boolean hadLogin = false;
      if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
        CCSharedData.setDeviceData("pad_fragment_login", true);
        hadLogin = true;
      }
      // Without a helper (init not yet run), no navigation happens.
      if (splashHelper == null) {
        return;
      }
      // canJump is checked right after setting it, because the helper can still refuse the jump.
      splashHelper.setCanJump(true);
      if (!splashHelper.canJump()) {
        return;
      }
      if (hadLogin) {
        Rlog.d("SplashLogic", "SplashActivity_jump2Main");
        GlobalJumpUtil.launchMain(mContext);
      } else {
        GlobalJumpUtil.launchWelcome(mContext);
      }
      // Finishing the splash screen keeps it out of the back stack after navigation.
      finish();
    }
  }

  private
  void startClipboardService() {
    CCSharedData.setDeviceData("start_clipboard_service", false);
    Rlog.d("ClipboardService", "startClipboardService");
  }

  public
  void onSplashToMain() {
    // Marks the ad time complete before calling jump2Main, so only auto-login can still hold back
    // navigation.
    adsPresenter.setCompleteAdTime(true);
    jump2Main();
  }

  public
  void onSplashAutoLogin() {
    // Marks the ad time complete, then starts auto-login.
    adsPresenter.setCompleteAdTime(true);
    autoLoginPresenter.startAutoLogin();
  }
}
