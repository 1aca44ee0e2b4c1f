/*
 * Runs the launch screen: it offers login, registration, third-party and one-key login entries,
 * then stores the session and opens the main screen once a login check succeeds. onCreate stores a
 * device uuid and starts a non-forced version check, and clicks wait for that check while the
 * first-open flag is set. onStart registers a receiver for "authlogin" broadcasts, which turns a
 * Weixin authorization code into a login request. A dialog callback obtained through the
 * "UserComponent" component links the third-party dialog, the receiver and the presenter.
 * Successful checks arrive in checkLoginSuccess, which writes the session and routes through
 * navigateToMain.
 */
package com.brivitor.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.basic.listener.ThirdPartySelectCallback;
import com.brivitor.basic.listener.WelcomePageCallback;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.R;
import com.brivitor.business.R2;
import com.brivitor.business.biz.presenter.version.VersionCheckPresenter;
import com.brivitor.business.helper.main.BackPressExitHelper;
import com.brivitor.business.presenter.WelcomePresenter;
import com.brivitor.business.presenter.impl.WelcomePresenterImpl;
import com.brivitor.business.view.LoginView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.viewanno.LaunchActivity;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 启动页
 */
@LaunchActivity(activityName = "WelcomeActivity")
public class WelcomeActivity extends BaseMvpActivity2 implements WelcomePageCallback, LoginView {

    private static final String TAG = "WelcomeLogic";
    public static final String QQ_OUT = "key_qq_out";
    /**
     * 三方渠道（弹框实现）回调
     */
    private ThirdPartySelectCallback thirdPartyCallback;
    /**
     * 微信代理回传广播
     */
    private WeixinLoginReceiver weixinReceiver;
    /**
     * 广播筛选
     */
    private IntentFilter intentFilter;
    /**
     * 防止广播注册多次
     */
    private boolean receiverRegistered = false;
    /**
     * Created with the instance, so it already exists when onCreate starts the check and when
     * getLifeCyclePresenters hands it to the base class; its isVersionChecked result also gates
     * button clicks.
     */
    private VersionCheckPresenter lifeCyclePresenter = new VersionCheckPresenter();

    @Override
    protected AbsPresenter initPresenter() {
        // Goes through createPresenter so the presenter type stays in one place; mPresenter is
        // later cast to WelcomePresenter, so whatever createPresenter returns must implement it.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //进入动画
        overridePendingTransition(R.anim.basic_transition_left_in, R.anim.basic_transition_left_out);
        //检查并设置uuid
        checkAndSetUuid();

        // The uuid is generated and set as a request parameter before the base class creates the
        // activity, and the version check starts only after it.
        super.onCreate(savedInstanceState);
        //检测版本更新
        if (lifeCyclePresenter != null) {
            lifeCyclePresenter.setForceCheck(false);
            lifeCyclePresenter.checkVersion();
        }
    }

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // A one-element list holding the version presenter, the only lifecycle presenter this
        // screen supplies.
        return Arrays.asList(lifeCyclePresenter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String newVersion = AppBuildConfig.VERSION_NAME;
        String oldVersion = (String) CCSPUtil.get(mContext, "versionName", "");
        // The stored name is rewritten only when it differs; on a fresh install the default ""
        // never equals the build's name, so it is written on the first start.
        if (!newVersion.equals(oldVersion)) {
            CCSPUtil.put(mContext, "versionName", newVersion);
        }
        // onStart runs every time the screen becomes visible; the flag is never cleared, so one
        // receiver is registered per instance and onDestroy removes it.
        if (!receiverRegistered) {
            weixinReceiver = new WeixinLoginReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("authlogin");
            if (Build.VERSION.SDK_INT >= 33) {
                // From Android 13 the app-internal receiver is registered as not exported.
                registerReceiver(weixinReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Below Android 13 only senders holding the app's own signature permission reach it.
                registerReceiver(weixinReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            receiverRegistered = true;
        }

    }

    protected WelcomePresenter createPresenter() {
        return new WelcomePresenterImpl();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared after unregistering so the receiver is never unregistered twice.
        if (weixinReceiver != null) {
            unregisterReceiver(weixinReceiver);
            weixinReceiver = null;
        }
        //通知第三方登录弹框页面已销毁
        CC.obtainBuilder("UserComponent").setActionName("UserThirdPartyDialog")
                .setContext(mContext)
                .addParam("purpose_name", "destroy_third_party_show")
                .build()
                .call();
        // Drops the dialog callback so no result or broadcast reaches a destroyed dialog.
        thirdPartyCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the third-party dialog callback only after a third-party click has
        // supplied one.
        if (thirdPartyCallback != null) {
            thirdPartyCallback.onActivityResultForDialog(requestCode, resultCode, data);
        }
    }

    @OnClick({R2.id.tv_register, R2.id.tv_third_part_login, R2.id.tv_login, R2.id.tv_one_key_login})
    public void onViewClicked(View view) {
        // A fast repeat tap is ignored before any other check.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (GlobalDataHolder.instance().isFirstOpenNotForceUpdateDialog()) {
            // On a first open, taps are ignored until the version check reports completion.
            if (lifeCyclePresenter != null && !lifeCyclePresenter.isVersionChecked()) {
                //版本检查未完成时不响应点击
                return;
            }
        }
        int i = view.getId();
        if (i == R.id.tv_login) {
            GlobalJumpUtil.launchLogin(mContext, false, "-1", "welcome");
            StatisticsHelper.statisticsStatInfo("click_welcome_login_btn", null);
            // The screen closes after launching login or registration, so it is not left on the
            // back stack.
            finish();
        } else if (i == R.id.tv_register) {
            GlobalJumpUtil.launchRegisterForResult(mContext, "welcome");
            StatisticsHelper.statisticsStatInfo("click_welcome_register_btn", null);
            finish();
        } else if (i == R.id.tv_third_part_login) {
            // The component call shows the third-party dialog and passes this activity as its
            // WelcomePageCallback; the dialog's callback object is read back from the call result
            // for later result forwarding and click-state resets.
            thirdPartyCallback = (ThirdPartySelectCallback) CC.obtainBuilder("UserComponent").setActionName("UserThirdPartyDialog")
                    .setContext(mContext)
                    .addParam("purpose_name", "third_party_show")
                    .addParam("key_user_dialog_fragment_value", getSupportFragmentManager())
                    .addParam("key_welcome_page_callback", this)
                    .build()
                    .call()
                    .getDataItem("key_third_party_select_dialog");
            StatisticsHelper.statisticsStatInfo("click_welcome_thirdparty_btn", null);
        } else if (i == R.id.tv_one_key_login) {
            StatisticsHelper.statisticsStatInfo("click_rf_account_login", null);
            // One-key login opens only when the named package is installed; otherwise a toast is
            // shown.
            if (ApkUtil.isApkInstalled(SingletonHolder.APPLICATION,"com.brivitor.app")) {
                GlobalJumpUtil.launchRFAccountLogin(mContext);
            } else {
                ToastHelper.show("未安装红手指客户端");
            }
        }
    }

    /**
     * 登录成功后初始化信息
     *
     * @param checkLoginBean bean
     * @param loginType      登录方式
     */
    @Override
    public void checkLoginSuccess(LoginBean checkLoginBean, int loginType) {
        //登录成功后需要获取角标等
        GlobalUtil.needGetBadge = true;
        // Any exception is printed and swallowed, so a failure in any later step also skips
        // navigation to the main screen.
        try {
            //userID
            int userId = (int) checkLoginBean.getUserId();
            //session
            String session = checkLoginBean.getSessionId();
            //accessToken
            String accessToken = checkLoginBean.getAccessToken();
            //refreshToken
            String refreshToken = checkLoginBean.getRefreshToken();

            Rlog.d("checkLogin", "userId: " + userId + "");
            Rlog.d("checkLogin", "mobilePhone: " + checkLoginBean.getMobilePhone());
            //绑定电话
            if (!TextUtils.isEmpty(checkLoginBean.getMobilePhone())) {
                CCSharedData.setUserData("user_bind_phone", checkLoginBean.getMobilePhone());
                CCSPUtil.put(mContext, "userBindPhone", checkLoginBean.getMobilePhone());
            } else {
                CCSharedData.setUserData("user_bind_phone", "");
                CCSPUtil.put(mContext, "userBindPhone", "");

            }
            //更新底层服务数据，for native sdk
            NewPlayer.javaUpdateLoginData(userId, "1", session);
            int isClosePictureByDay = checkLoginBean.getIsClosePictureByDay();
            int isFist = checkLoginBean.getIsFirstLogin();

            //是否首次登录
            CCSharedData.setUserData("is_fist_login", isFist);
            Rlog.d("checkLogin", "isFist: " + isFist);
            Rlog.d("checkLogin", "isClosePictureByDay: " + isClosePictureByDay);
            //第三方登录
            CCSharedData.setUserData("is_third_party", true);

            //优先取电话作为用户名
            String userName = (String) CCSharedData.getUserData("user_bind_phone");
            // The bound phone, or an empty string, becomes the saved user name, and the saved
            // password is always cleared.
            if (!userName.isEmpty()) {
                CCSPUtil.put(mContext, "username", userName);
            } else {
                CCSPUtil.put(mContext, "username", "");
            }
            CCSPUtil.put(mContext, "password", "");

            //登录方式
            if (loginType == 1) {
                CCSPUtil.put(mContext, "login_type", "1");
            } else if (loginType == 2) {
                CCSPUtil.put(mContext, "login_type", "2");
            } else if (loginType == 4) {
                CCSPUtil.put(mContext, "login_type", "4");
            }
            //第三方ID
            String openId = checkLoginBean.getOpid();
            CCSPUtil.put(mContext, "third_open_id", openId);
            //自动登录
            CCSPUtil.put(mContext, "Auto_login", true);
            CCSPUtil.put(mContext, "userId", userId);
            CCSPUtil.put(mContext, "session_id", session);
            CCSPUtil.put(mContext, "access_token", accessToken);
            CCSPUtil.put(mContext, "refresh_token", refreshToken);
            CCSPUtil.put(mContext, "close_picture", isClosePictureByDay);
            // Keys suffixed with the user id keep these flags separate per account.
            CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
            GlobalUtil.needGetReceiveRedBean = true;

            //当天首次登录时记录登录时间并标记展示广告
            long lastTime = (long) CCSPUtil.get(mContext, "FIRSTLOGIN" + userId, 0l);
            // A stored time of 0 means no earlier login. Example: last login stored yesterday, so
            // the two formatted dates differ, the time is replaced with now and the ad flag set to
            // 1; a second login the same day finds equal dates and changes nothing.
            if (lastTime == 0l || !TimeUtil.LongToDate(System.currentTimeMillis()).equals(TimeUtil.LongToDate(lastTime))) {
                CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
                CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
            }
            //标记需要重新请求
            GlobalUtil.needRefreshOneRequest = true;
            navigateToMain();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void checkLoginForThirdParty(CheckLoginRequestBean checkLoginRequestBean) {
        // Login checks requested by the third-party dialog go to the presenter, whose success path
        // ends in checkLoginSuccess.
        if (mPresenter != null) {
            ((WelcomePresenter) mPresenter).checkLogin(checkLoginRequestBean);
        }
    }

    /**
     * A login check ended without success: the third-party login can be chosen again.
     */
    public void endLoad() {
        // Re-enables the third-party choice so the user can pick a login option again.
        if (thirdPartyCallback != null) {
            thirdPartyCallback.setThirdLoginClicked(false);
        }
    }

    private void navigateToMain() {
        // Flags every main-screen area to reload, since a new session has just been stored.
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshMessageList = true;
        // 刷新客服消息
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");
        GlobalUtil.needGetWenDaoTaskAward = true;
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        //重置自动登录成功标记
        GlobalDataHolder.instance().setAutoLoginSuccess(false);
        // The main screen is launched only while this screen is not already finishing, but finish
        // is called in both cases.
        if (!isFinishing()) {
            GlobalJumpUtil.launchMain(mContext);
        }
        finish();
    }


    public void callBackPressed() {
        // Runs the default back handling only when the screen is not already finishing.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling goes entirely to BackPressExitHelper, whose return value decides whether
        // the event is consumed.
        return BackPressExitHelper.handleBackPressed(this, keyCode, event);
    }

    /**
     * 本地没有uuid时生成一个，保存并设置到网络请求参数中
     */
    public void checkAndSetUuid() {
        // The uuid lives in application-level storage, so it survives this activity and is shared
        // app-wide.
        String uuid = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            CCSPUtil.put(SingletonHolder.APPLICATION, "uuid_code", uuid);
            // Request parameters are set only when a new uuid is generated here; with a stored
            // uuid this method sets nothing.
            NetworkInitor.setPostParamsInterceptor("uuid", uuid);
            NetworkInitor.setGetParamsInterceptor("uuid", uuid);
        }

    }


    /**
     * An inner class, so it reads the activity's current thirdPartyCallback and mPresenter each
     * time a broadcast arrives.
     */
    class WeixinLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            /*收到微信授权回调后，重置三方登录点击状态*/
            if (thirdPartyCallback != null) {
                // The click state is reset on every broadcast, even one that is ignored below.
                thirdPartyCallback.setThirdLoginClicked(false);
            }
            // With a dialog callback present, the broadcast is ignored unless the dialog reports
            // it entered Weixin; with no callback the request is still sent.
            if (thirdPartyCallback != null && !thirdPartyCallback.isEnteredWx()) {
                return;
            }
            // Builds a non-automatic login request of third-party type 1 that carries the received
            // authorization code and the device id.
            String oauthCode = intent.getStringExtra("weixin_code");
            CheckLoginRequestBean bean = new CheckLoginRequestBean();
            bean.setPadUnique(HttpConfig.CUID);
            bean.setWeixinCode(oauthCode);
            bean.setThirdType(1);
            bean.setIsAuto("0");
            // The top activity, if it is a FragmentActivity, travels with the request.
            Activity activity = ActivityStackMgr.getInstance().topActivity();
            if (activity instanceof FragmentActivity) {
                bean.setFragmentActivity((FragmentActivity) activity);
            }

            if (mPresenter != null) {
                ((WelcomePresenter) mPresenter).checkLogin(bean);
            }
            // Cleared after sending so later broadcasts are ignored until the dialog sets the flag
            // again.
            if (thirdPartyCallback != null) {
                thirdPartyCallback.setEnteredWx(false);
            }

        }
    }


}
