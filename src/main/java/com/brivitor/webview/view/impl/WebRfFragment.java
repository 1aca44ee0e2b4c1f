/*
 * Hosts a web page in a WebView and bridges it both ways. The page calls native code through
 * JsInterface for payments, sharing, image picking, vibration, navigation jumps, toolbar toggling
 * and version checks. Native code answers by loading "javascript:" URLs into the page. Work that
 * arrives on bridge or pool threads is turned into Message codes for `handler`, and handleMessage
 * then runs the WebView and UI calls. WebRfViewClient intercepts payment and custom schemes,
 * tracks the current URL and load timer, and sets the activity's back-key state. Presenter results
 * come in through the OrderVersionView callbacks. Many paths cast mActivity to WebActivity, so
 * this fragment must be hosted by one and built through newInstance or newAliPayInstance.
 */
package com.brivitor.webview.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.CloudGameBean;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.PayRequestBean;
import com.brivitor.basic.bean.VersionBean;
import com.brivitor.basic.bean.WebFunctionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.global.RequestCodes;
import com.brivitor.basic.helper.ApkUtils;
import com.brivitor.basic.helper.NavigationBarHelper;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.pay.apay.biz.OldPayUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayHelper;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils2;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.basic.listener.SignInTaskCallback;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.libversion.bean.UpdateInfo;
import com.brivitor.pay.BatchPayController;
import com.brivitor.pay.BatchPayListener;
import com.brivitor.share.ShareCallback;
import com.brivitor.share.ShareInfo;
import com.brivitor.share.ShareManager;
import com.brivitor.webview.R;
import com.brivitor.webview.activity.WebActivity;
import com.brivitor.webview.activity.WebImageActivity;
import com.brivitor.webview.presenter.WebRfPresenter;
import com.brivitor.webview.presenter.impl.WebRfPresenterImpl;
import com.brivitor.webview.fragment.WebFragment;
import com.brivitor.webview.helper.VibratorHelper;
import com.brivitor.webview.helper.tsy.TsyHistoryWebViewClient;
import com.brivitor.webview.view.OrderVersionView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WebRfFragment extends WebFragment implements SignInTaskCallback, BaseOuterHandler.IMsgCallback, OrderVersionView {

    /**
     * Each MSG_ constant is a `what` value that handleMessage switches on, so every value must
     * stay distinct. The later ones are hex: 0x0010 is 16 and 0x0011 is 17, so they do not follow
     * 9 and cannot collide with the earlier codes.
     */
    private static final int MSG_SHOW_TOAST = 0x0001;
    private static final int MSG_RELOAD_URL = 0x0002;
    private static final int MSG_LOAD_PAY_URL = 0x0003;
    private static final int MSG_RECHARGE_CALLBACK = 0x0004;

    private static final int MSG_NO_NETWORK = 0x0005;
    private static final int MSG_LOGIN_REQUIRED = 0x0006;
    private static final int MSG_ERROR_PAGE = 0x0007;
    private static final int MSG_SHOW_TOOLBAR = 0x0008;
    private static final int MSG_HIDE_TOOLBAR = 0x0009;

    private static final int MSG_CHECK_APK_TYPE = 0x0010;
    private static final int MSG_MAJOR_OS = 0x0011;

    /**
     * Checked in onStart. When true, the page is reloaded each time the fragment becomes visible
     * again.
     */
    private boolean needReload;

    private final String loginRequiredScript = "javascript:fail('未登录')";

    private PayHelper payHelper;

    /**
     * Created with the field, so it is non-null for the fragment's whole life. Messages sent to it
     * are dispatched to handleMessage below, and onDestroy drops any that are still pending.
     */
    private BaseOuterHandler<WebRfFragment> handler = new BaseOuterHandler<>(this);

    /**
     * Toggled only by the page through prohibitOnGoBack and permitOnGoBack. While true,
     * interceptBackPressed swallows the back key unless a pay page is pending.
     */
    private boolean backKeyProhibited;

    private ShareInfo shareInfo;
    private String originalUrl;
    /**
     * These keys are matched against the `type` and `pageName` values parsed in launchFunction,
     * and the page must send exactly these strings. Each one is a final field set from a literal,
     * which makes it a constant variable. That is why it can be used as a switch case label;
     * removing `final` or computing the value would stop the switch from compiling.
     */
    private final String signInKey = "sgin_in";
    private final String jumpKey = "jump";
    private final String addPadKey = "addPad";
    private final String renewalKey = "renewal";
    private final String homePageKey = "homePage";
    private final String payOrderKey = "payOrder";
    private final String paySvipOrderKey = "paySvipOrder";
    private final String shareScreenKey = "shareScreen";
    private final String userLoginKey = "userLogin";
    private final String userBindPhoneKey = "userBindPhone";
    private final String gameDetailKey = "gameDetail";
    /**
     * Time of the last share actually launched. It starts at 0, so the first CallShare always
     * passes the 800 ms throttle.
     */
    long lastShareTime;

    /**
     * Set to true by MSG_HIDE_TOOLBAR and back to false by MSG_SHOW_TOOLBAR. interceptBackPressed
     * and setImmersiveMode read it.
     */
    private boolean fullScreen = false;
    /**
     * Filled from the arguments in inflateView, and only newAliPayInstance supplies them. isAliPay
     * is cleared by the first onPageFinished, so the injected payment script runs once.
     */
    private String aliPayObject = "";
    private boolean isAliPay = false;

    /**
     * The last real page URL that started loading. Error and offline asset pages are excluded, so
     * MSG_RELOAD_URL retries the page that failed rather than the error page.
     */
    private String currentUrl;
    /**
     * Stored by updateApkType before the presenter's version check. onVersionLoaded then compares
     * it with "0".
     */
    private String apkType;

    /**
     * Set once the payment script has been handed to the page. From then on, back destroys the
     * WebView and finishes the activity instead of navigating.
     */
    private boolean aliPayPending = false;

    @Override
    protected String getDataFromActivity() {
        // Without arguments this returns "" and leaves originalUrl untouched. Otherwise it caches
        // the URL, which onPageFinished compares against and loadUserUrl uses as its base.
        if (getArguments() == null) return "";
        originalUrl = getArguments().getString("url");
        Rlog.d("web_url_back", " consultUrl:" + originalUrl);
        return originalUrl;
    }

    @Override
    protected void inflateView(View view) {
        // The payment arguments are read before super.inflateView so both fields are set before
        // the base class work runs. A missing key gives null for the object and false for the
        // flag.
        if (getArguments() != null) {
            aliPayObject = getArguments().getString("aliPayObject");
            isAliPay = getArguments().getBoolean("isAliPay");
        }
        super.inflateView(view);
    }


    @Override
    protected boolean isChangeTitle() {
        // A missing argument Bundle or key both mean the title is not changed.
        if (getArguments() == null) return false;
        return getArguments().getBoolean("changeTitle");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_fragment_web_refresh;
    }

    @Override
    protected void initCustomSettings() {

    }

    @Override
    protected WebViewClient getWebViewClient() {
        // Delegates to createWebViewClient, which subclasses can override to supply a different
        // TsyHistoryWebViewClient.
        return createWebViewClient();
    }

    protected TsyHistoryWebViewClient createWebViewClient() {
        return new WebRfViewClient();
    }

    @Override
    protected Object getJsObject() {
        // A new JsInterface is built on every call. Its methods reach back into this fragment's
        // fields as an inner class.
        Rlog.d("CallNewPay", "getJsObject  : ");
        return new JsInterface();
    }

    private void checkVersion2() {
        // The APK type check runs on a pool thread. Its result is posted as MSG_CHECK_APK_TYPE so
        // that updateApkType and the presenter call run on the handler's thread. The chain is: JS
        // checkVersion, then the pool thread, then handleMessage, then updateApkType, then the
        // presenter, then onVersionLoaded.
        Rlog.d("ApkCondition", "time:" + SystemClock.currentThreadTimeMillis() + "  checkVersion");
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached while the task waited in the pool. If so,
                // the check is abandoned before it touches mActivity.
                if (!LifeCycleChecker.isFragmentSurvival(WebRfFragment.this)) return;
                final String apkType = ApkUtils.checkApkType(mActivity);
                if (handler == null) return;
                Message message = handler.obtainMessage();
                message.what = MSG_CHECK_APK_TYPE;
                message.obj = apkType;
                handler.sendMessage(message);
            }
        });
    }

    private void updateApkType(String type) {
        // The type is kept for onVersionLoaded. It is sent to the presenter together with the
        // device's primary ABI from Build.CPU_ABI.
        apkType = type;
        if (null != mPresenter){
            ((WebRfPresenter) mPresenter).checkUpdate(Build.CPU_ABI, type);
        }
    }

    @Override
    protected boolean interceptBackPressed() {
        // The checks run in priority order. A pending pay page always tears down and closes, even
        // if the page has prohibited back. Next comes the page's own prohibition. Last, in full
        // screen, back asks the page to leave video mode instead of leaving it. Returning false
        // hands the key to the base class.
        if (aliPayPending) {
            releaseWebView(webView);
            finishActivity();
            return true;
        }
        if (backKeyProhibited)
            return true;
        if (fullScreen) {
            if (handler != null)
                webView.loadUrl("javascript:videoModeOnChange(true)");
            return true;
        }

        return false;
    }

    /**
     * The WebView is detached from its parent before it is stopped and cleared, and destroy runs
     * last because a WebView must not be used after destroy. On SDK 17 and below clearView is
     * used; newer versions load about:blank instead.
     */
    private void releaseWebView(WebView webView) {
        Rlog.d("webActivity_back", "releaseWebView");
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            Rlog.d("webActivity_back", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT <= 17) {
                webView.clearView();
            } else {
                webView.loadUrl("about:blank");
            }
            webView.clearCache(false);
            webView.clearHistory();

            webView.removeAllViews();
            webView.destroy();
        } else {
            Rlog.d("webActivity_back", "releaseWebView webView == null");
        }
    }

    public void notifyBindPhoneSuccess() {
        // Only runs for a logged-in user with a non-empty bound phone. It calls onBindPhoneSuccess
        // with the numeric userId, which defaults to 0 when not stored, followed by the phone,
        // session id and access token as quoted strings.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            final int useid = (int) CCSPUtil.get(mContext, "userId", 0);
            final Object phone = CCSharedData.getUserData("user_bind_phone");
            final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
            final String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
            if (phone != null && !TextUtils.isEmpty((String) phone)) {
                Rlog.d("javascript", "onBindPhoneSuccess");
                webView.loadUrl("javascript:onBindPhoneSuccess(" + useid + ", '" + phone.toString() + "','" + sessionId + "','" + accessToken + "')");
            }
        }
    }

    public void notifyLoginSuccess() {
        // Unlike notifyBindPhoneSuccess, a missing phone becomes "" rather than skipping the call.
        // So every logged-in user reaches onLoginSuccess, for example onLoginSuccess(0, '','','')
        // when nothing is stored.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            final int useid = (int) CCSPUtil.get(mContext, "userId", 0);
            final Object phone = CCSharedData.getUserData("user_bind_phone");
            final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
            final String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
            Object obj = phone == null || TextUtils.isEmpty((String) phone) ? "" : phone;
            webView.loadUrl("javascript:onLoginSuccess(" + useid + ", '" + obj.toString() + "','" + sessionId + "','" + accessToken + "')");
        }
    }

    private void pickImage() {
        // The pick is started on the activity, not the fragment, so the result arrives in the
        // activity's onActivityResult with REQUEST_ACTION_PICK. callPhoto has already stored the
        // JS function name in mJsFunction for that result.
        if (mActivity == null) return;
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(i, WebActivity.REQUEST_ACTION_PICK);
    }

    // 销毁时移除待处理消息并停止震动
    @Override
    public void onDestroy() {
        // Removing all callbacks and messages with a null token stops queued WebView work from
        // running after the view is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        try {
            // Cancelling vibration is wrapped so that a failure there cannot stop super.onDestroy
            // from running.
            VibratorHelper.cancelVibration();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onOrderConfirmed(OrderConfirm orderConfirm) {
        // This is the presenter's success callback for loadOrderDetail, started by
        // showLoadingAndRequestPay. It clears that loading state first, then passes the order to
        // the activity's pay helper if one exists.
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        ((WebActivity) mActivity).stopLoading();
        if (((WebActivity) mActivity).getPayHelper() != null) {
            ((WebActivity) mActivity).getPayHelper().onOrderDetailSuccess(orderConfirm);
        }

    }

    @Override
    public void showError(String message) {
        // This is the failure counterpart of onOrderConfirmed. It also clears the loading state
        // before notifying the pay helper.
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        ((WebActivity) mActivity).stopLoading();
        if (((WebActivity) mActivity).getPayHelper() != null) {
            ((WebActivity) mActivity).getPayHelper().onOrderDetailFail();
        }
    }

    @Override
    public void onVersionLoaded(VersionBean versionBean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        if (versionBean == null) return;
        final String uuid_code = versionBean.getUuid();
        startUpdateIfNeeded(versionBean);
        if (!"0".equals(apkType)) {
            ApkUtils.saveUniqueIdentification(mActivity);
            CCSPUtil.put(mActivity, "apkMd5", ApkUtils.getmApkMd5());
            CCSPUtil.put(mActivity, "updateApk", true);
        }

        Rlog.d("upClient", "checkVersionSuccess:" + uuid_code);
        final String uuid = TextUtils.isEmpty(uuid_code) ? UUID.randomUUID().toString() : uuid_code;
        CCSPUtil.put(mActivity, "uuid_code", uuid);
        NetworkInitor.setPostParamsInterceptor("uuid", uuid);
        NetworkInitor.setGetParamsInterceptor("uuid", uuid);
    }

    @Override
    public void dismissLoading() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        // The same uuid setup as onVersionLoaded, but it always uses a new random UUID.
        final String uuid = UUID.randomUUID().toString();
        CCSPUtil.put(mActivity, "uuid_code", uuid);
        NetworkInitor.setPostParamsInterceptor("uuid", uuid);
        NetworkInitor.setGetParamsInterceptor("uuid", uuid);
    }

    private void startUpdateIfNeeded(VersionBean headerBean) {
        // validNewClient is reset to "0" on every check, before any comparison.
        CCSPUtil.put(SingletonHolder.APPLICATION, "validNewClient", "0");
        final String currentVersion = AppBuildConfig.VERSION_NAME;
        Rlog.d("upClient", "currentVersion:" + currentVersion);
        // Both versions are compared as integers. A server code of "105" against a local name of
        // "104" gives 105 > 104, which starts the updater. Equal or lower codes do nothing beyond
        // the reset above.
        final int versionCode = StringHelper.stringToInt(headerBean.getVersionCode());
        final int currentVersionCode = StringHelper.stringToInt(currentVersion);
        if (TextUtils.isEmpty(currentVersion)) return;
        if (versionCode > currentVersionCode) {
            //最新版本高于现在版本，需要更新版本
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setUpdateLevel(headerBean.getUpdateMust());
            updateInfo.setDownloadUrl(headerBean.getUpdateUrl());
            updateInfo.setPackageSize(headerBean.getFileSize());
            updateInfo.setUpdateContent(headerBean.getVersionDesc());
            updateInfo.setVersionName(headerBean.getVersionCode());
            // startFromActivity receives this update info. The quit listener is then cleared and a
            // download-done listener registered on the shared VersionUpdater instance, replacing
            // any earlier one.
            VersionUpdater.getInstance()
                    .startFromActivity(getActivity(), updateInfo);

            VersionUpdater.getInstance()
                    .setQuitListener(null);

            VersionUpdater.getInstance()
                    .setDoneListener(new VersionUpdater.DownloadDoneListener() {
                        @Override
                        public void DownloadDone(long startTime, long endTime, long kilList, boolean status, String cause) {
                            // The duration is converted to seconds. For example, start 0 and end
                            // 4000 with kilList 2048000 gives time 4.0, netWorkSpeed 2000/4 =
                            // 500.0 and downloadSize 2000 by integer division. Equal start and end
                            // times make the float division produce Infinity or NaN rather than
                            // throw.
                            float time = (endTime - startTime) / 1000F;

                            float netWorkSpeed = kilList / 1024F / time;
                            String downloadResult = status ? "成功" : "失败";
                            JSONObject object = new JSONObject();
                            object.put("downloadStartTime", TimeUtil.LongToDateTime(startTime));
                            object.put("timeConsuming", time + "s");
                            object.put("currentVersion", currentVersion);
                            object.put("netWorkSpeed", netWorkSpeed + "kb/s");
                            object.put("downloadSize", kilList / 1024 + "kb");
                            object.put("downloadResult", downloadResult);
                            object.put("failureCause", cause);
                            Rlog.d("AppVersionManager", "DownloadDone  downloadLog:" + object);
                            StatisticsHelper.statisticsStatInfo("downloadInfo", object);
                        }
                    });
        }
    }

    public void showLoadingAndRequestPay(String orderId) {
        // Nothing happens without a presenter. The loading shown here is cleared by
        // onOrderConfirmed or showError when the order detail request returns.
        if (mPresenter != null) {
            ((WebActivity) mActivity).showLoading("请稍后");
            ((WebRfPresenter) mPresenter).loadOrderDetail(orderId);
        }
    }

    public void loadUserUrl() {
        final StringBuilder builder = new StringBuilder();
        // Runs only for logged-in users. The user fields are appended with "&" straight onto the
        // URL from getDataFromActivity, so that URL is expected to already carry a query string.
        // The toolbar and status bar heights are sent in pixels.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            builder.append(getDataFromActivity())
                    .append("&userId=").append(CCSPUtil.get(mContext, "userId", 0))
                    .append("&sessionId=").append(CCSPUtil.get(mContext, "session_id", ""))
                    .append("&mobilePhone=").append(CCSharedData.getUserData("user_bind_phone"))
                    .append("&accessToken=").append(CCSPUtil.get(mContext, "access_token", ""))
                    .append("&userName=").append((String) CCSharedData.getUserData("user_nick_name"))
                    .append("&android_toolbar_height=")
                    .append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_item_height))
                    .append("&android_status_toolbar_height=")
                    .append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_padding_top));
            webView.loadUrl(builder.toString());
        }
    }

    private void startShare() {
        // Registers the callback on the ShareManager singleton, replacing any earlier one, and
        // then opens the share screen. The callbacks switch to the UI thread because they touch
        // the WebView and show toasts.
        ShareManager.getInstance().setCallback(new ShareCallback() {
            @Override
            public void onComplete(String platform_name, boolean action, int status_code, HashMap<String, Object> res) {
                if (mActivity == null) return;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyShareSuccess();
                        ToastHelper.show("完成分享");
                    }
                });
            }

            @Override
            public void onError(String platform_name, boolean action, int status_code, Throwable t) {
                if (mActivity == null) return;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show("分享失败");
                    }
                });
            }

            @Override
            public void onCancel(String platform_name, int status_code) {
                if (mActivity == null) return;
                // On cancel, the soft keyboard is hidden after 500 ms, but only if the fragment is
                // still alive by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!LifeCycleChecker.isFragmentSurvival(WebRfFragment.this)) return;
                        InputMethodUtil.hideActivitySoftInput(mActivity);
                    }
                }, 500);
            }
        });
        Intent intent = new Intent();
        intent.putExtra("shareInfo", shareInfo);
        GlobalJumpUtil.launchShare(mContext, intent);
    }

    private void startPay(PayRequestBean body) {

        // No reference to the PayUtils instance is kept. The anonymous subclass only supplies the
        // result callbacks. On success, the "orderId" field is read from the response and
        // everything is forwarded to the activity's pay helper.
        new PayUtils(body) {
            @Override
            protected void success(JSONObject orderId, PayRequestBean body) {
                String OrderNo = orderId.getString("orderId");
                if (!LifeCycleChecker.isFragmentSurvival(WebRfFragment.this)) return;
                ((WebActivity) mActivity).stopLoading();
                if (((WebActivity) mActivity).getPayHelper() != null)
                    ((WebActivity) mActivity).getPayHelper().onGatewayV2Success(body.getOs(), body.getPayModeCode(), body.getSvipAutoRenewal(), orderId, OrderNo, body.getClientPrice(), false);

            }

            @Override
            protected void onPurchasePriceMismatchError() {
                // A price mismatch shows the timeout dialog instead of a failure toast.
                showPayTimeoutDialog();
            }

            @Override
            protected void failure(String failureMessage) {
                onPayFailure(failureMessage);
            }

            @Override
            protected void loginOut(String msg) {
                onSessionExpired(msg);
            }
        };
    }


    /**
     * 旧版支付方式
     */
    public void startOldPay(final String orderId, final String payMode, final String payType, final String clientType) {
        // This is the older pay flow. On success, a BatchPayController is built for the returned
        // order number and channel and paid from mActivity. The errorCode and failure callbacks
        // report back to the page through `handler`, because they may not run on the main thread.
        new OldPayUtils("", orderId, payMode, clientType, payType, 0) {
            @Override
            protected void success(JSONObject response, final String OrderNo) {
                Rlog.d("weburl", "PayUtils_onResponseSuccess：" + response.toString());
                final BatchPayController mPayController =
                        new BatchPayController(OrderNo,
                                payMode, AppBuildConfig.CHANNEL_ID, orderId);

                mPayController.setListener(new BatchPayListener() {
                    @Override
                    public void onPayError(String payModeId, String resultInfo, String msg) {
                        // A "PAY_TO_WAP" message restarts this same flow for the same order with
                        // the WAP client type, switching over to a web payment. Any other error
                        // just shows resultInfo.
                        if (!TextUtils.isEmpty(msg) && "PAY_TO_WAP".equals(msg)) {
                            startOldPay(orderId, payModeId, payType, OldPayUtils.WAP);
                        } else {
                            ToastHelper.show(resultInfo);
                        }
                    }

                    @Override
                    public void onPayResult(String payModeId, String resultInfo) {
                        ToastHelper.show(resultInfo);
                    }

                    @Override
                    public void openPayPage(Activity context, String url) {
                        GlobalJumpUtil.launchAliPayWeb(context, null, BriviTorURL.ALI_PAY_NO_INSTALL_TO_WEB_URL, url);
                    }
                });
                mPayController.pay(mActivity, response);
            }

            @Override
            protected void errorCode(final JSONObject orderId) {
                ToastHelper.show(orderId.getString("resultInfo"));
                // The whole error JSON is embedded as a string argument to rechargeCallback and
                // sent as MSG_LOAD_PAY_URL, so handleMessage loads it unchanged.
                String content = "javascript:rechargeCallback('" + orderId + "')";
                final Message message = Message.obtain();
                message.obj = content;
                message.what = MSG_LOAD_PAY_URL;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                // A session timeout opens login and closes the page through the base
                // finishActivity. Any other result code is passed to the update check.
                if (SessionUtil.isSessionTimeout(mContext, orderId)) {
                    GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                    WebRfFragment.super.finishActivity();
                } else {
                    UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(orderId.getInteger("resultCode"));
                }

            }

            @Override
            protected void failure(String s) {
                ToastHelper.show("failure:" + s);
                // For example, s = "timeout" becomes {"resultCode":1,"resultInfo":"timeout"}.
                // MSG_RECHARGE_CALLBACK then wraps it as javascript:rechargeCallback('...') in
                // handleMessage.
                String content = "{\"resultCode\":1,\"resultInfo\":\"" + s + "\"}";
                Message message = Message.obtain();
                message.obj = content;
                message.what = MSG_RECHARGE_CALLBACK;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        };
    }

    public void showPayTimeoutDialog() {
        // The dialog has no title and no cancel button, so dismissing it is the only way out.
        // Dismissing it clears the activity's loading state left over from the pay attempt.
        final NewCommonDialog dialog = new NewCommonDialog();
        dialog.isContentCenter(true);
        dialog.isNeedCancel(false);
        dialog.isNeedTitle(false);
        dialog.setonDismissListener(new NewCommonDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                ((WebActivity) mActivity).stopLoading();
            }
        });
        openDialog(this, dialog, dialog.getArgumentsBundle("", "由于您在支付页面上停留的时间\\n过长，请重新进行支付", "确认", ""));
    }

    //支付失败
    public void onPayFailure(String msg) {
        // The loading state is cleared before the pay helper is told the gateway failed. The call
        // is skipped entirely if the fragment is no longer alive.
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        ((WebActivity) mActivity).stopLoading();
        ToastHelper.show(msg);
        ((WebActivity) mActivity).getPayHelper().onGatewayV2Fail();
    }

    public void onSessionExpired(String msg) {
        // Opens login tagged with "web_pay" and closes this page. Unlike the other pay callbacks,
        // there is no liveness check here.
        ToastHelper.show(msg);
        GlobalJumpUtil.launchLogin(mContext, false, "-1", "web_pay");
        finishActivity();
    }

    //显示页面
    public void showPage() {
        // showPage, hidePage, notifyPlayFinished and notifyShareSuccess each call one fixed page
        // function. They do nothing when the WebView is null.
        if (webView != null) {
            webView.loadUrl("javascript:web_showPage()");
        }
    }

    //隐藏页面
    public void hidePage() {
        // Any exception from the WebView call is printed rather than passed to the caller.
        try {
            if (webView != null) {
                webView.loadUrl("javascript:web_hidePage()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //试玩结束回调界面
    public void notifyPlayFinished() {
        if (webView != null) {
            webView.loadUrl("javascript:playFinish()");
        }
    }

    private void notifyShareSuccess() {
        if (webView != null) {
            webView.loadUrl("javascript:shareSuccess()");
        }
    }

    private void setBackKeyState(int key) {
        // The activity receives 0 or 1. The code pairs 1 with its GO_BACK logs, where back should
        // step through history, and 0 with GO_FINISH, where back should close the page.
        WebActivity activity = (WebActivity) mActivity;
        if (activity != null) {
            activity.setmBackKeyState(key);
        }
    }

    /**
     * The WebView calls these methods on its own bridge thread, not the main thread. Methods that
     * touch the UI therefore go through `handler`, runOnUiThread or post, and the others run
     * directly on that thread.
     */
    public class JsInterface {

        // 旧版支付入口
        @JavascriptInterface
        public void CallPay(String orderId, String payMode, String payType) {
            Rlog.d("CallNewPay", "CallPay  orderId: " + orderId + "payMode:" + payMode + "payMode :" + payMode);
            // orderId and payMode are required, while payType may be empty. A null client type is
            // passed, which the PAY_TO_WAP retry later replaces with WAP.
            if (TextUtils.isEmpty(payMode) || TextUtils.isEmpty(orderId)) {
                ToastHelper.show("响应参数为异常");
                return;
            }
            startOldPay(orderId, payMode, payType, null);
        }


        @JavascriptInterface
        public void CallNewPay(String json) {
            // The JSON is parsed with Gson into a PayRequestBean and handed to startPay, which
            // reports back through the pay helper or the failure callbacks.
            Rlog.d("CallNewPay", "CallNewPay  json: " + json);
            try {
                PayRequestBean body = new Gson().fromJson(json, PayRequestBean.class);
                startPay(body);
            } catch (com.alibaba.fastjson.JSONException e) {
                ToastHelper.show("响应参数为异常");
            }
        }


        /**
         * 直接使用后台返回的参数唤起支付
         */
        @JavascriptInterface
        public void CallProBatchPay(final String orderInfo, final String payModeCode, String clientPrice) {
            // Each call replaces the payHelper field with a new helper. getGateWayOs returns a
            // message string in place of a gateway when the needed app is absent, which is why its
            // result is compared with that text.
            payHelper = new PayHelper(getActivity(), "", null);
            String payMode = PayUtils2.getGateWayOs(payModeCode);
            if (payMode.equals("当前并未安装微信客户端")){
                ToastHelper.show("当前并未安装微信客户端");
                return;
            }
            // The page must send JSON with a "response" object holding "paymentId", and a numeric
            // clientPrice. Bad JSON, a missing key or a non-numeric price is caught here, logged
            // and dropped, so the page gets no callback.
            try {
                JSONObject response = com.alibaba.fastjson.JSONObject.parseObject(orderInfo);
                JSONObject response2 = response.getJSONObject("response");
                String orderId = response2.getString("paymentId");
                payHelper.onGatewayV2Success(payMode, payModeCode, 0, response, orderId, Integer.parseInt(clientPrice),false);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        /**
         * 获取支付方式
         */
        @JavascriptInterface
        public void getPayModeOs(String payModeCode) {
            // The gateway lookup runs on the bridge thread. The result goes back through
            // MSG_MAJOR_OS, which calls majorGetOs('<payMode>') on the page.
            String payMode = PayUtils2.getGateWayOs(payModeCode);
            if (handler == null) return;
            Message message = handler.obtainMessage();
            message.what = MSG_MAJOR_OS;
            message.obj = payMode;
            handler.sendMessage(message);
        }

        //重新加载界面
        @JavascriptInterface
        public void CallReload() {
            // A reload is only queued when the network is connected. MSG_RELOAD_URL then clears
            // the local-page flag and reloads currentUrl.
            if (AbstractNetworkHelper.isConnected(mActivity)) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_RELOAD_URL);
                }
            } else {
                ToastHelper.show("请检查网络设置");
            }
        }

        @JavascriptInterface
        public void CallShare(String args) {
            Rlog.d("showImage", "js调用CallShare    :" + args);
            // The share data is read from the "resultInfo" object of the argument and mapped to
            // ShareInfo using the `gson` instance defined outside this file. The userId query is
            // appended with "?", so a link "a/b" for user 42 becomes "a/b?userId=42".
            com.alibaba.fastjson.JSONObject object = JSONObject.parseObject(args);
            object = object.getJSONObject("resultInfo");
            Rlog.d("showImage", "json.toJSONString():" + object.toJSONString());
            shareInfo = gson.fromJson(object.toJSONString(), ShareInfo.class);
            Rlog.d("showImage", "shareInfo null");
            if (shareInfo != null) {
                String shareUrl = shareInfo.getShareLinkUrl() + "?userId=" + ((int) CCSPUtil.get(getContext(), "userId", 0));
                shareInfo.setShareLinkUrl(shareUrl);
                Rlog.d("showImage", "getShareLinkUrl:" + shareUrl);
            }
            // Calls within 800 ms of the last launched share are not launched, but they have
            // already replaced shareInfo above.
            if (System.currentTimeMillis() - lastShareTime > 800) {
                startShare();
                lastShareTime = System.currentTimeMillis();
            }
        }


        @JavascriptInterface
        public void showImage(final String imageUrl) {
            // The image viewer has to be started on the UI thread, so the call returns before the
            // activity opens.
            if (mActivity == null) return;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Rlog.d("showImage", "js调用showImage");
                    Intent in = new Intent(mActivity, WebImageActivity.class);
                    in.putExtra("webimageurl", imageUrl);
                    startActivity(in);
                }
            });
        }


        @JavascriptInterface
        public void callPhoto(String functionName) {
            Rlog.d("callPhoto", "js调用startActivity");
            // The JS callback name must be stored before the picker starts, because the pick
            // result arrives later and is matched to this name.
            mJsFunction = functionName;
            pickImage();
        }

        @JavascriptInterface
        public void callPhotoAlbum(String serverId, String pic) {
            Rlog.d("tao_game", "js调用callPhotoAlbum");
        }

        @JavascriptInterface
        public void onImageLongClick(String json) {
            Rlog.d("onImageLongClick", "js调用onImageLongClick");
        }

        @JavascriptInterface
        public void launchFunction(String webFunctionJson) {
            Rlog.d("web_jump", "launchFunction jsonObject：" + webFunctionJson);
            // The JSON is parsed with fastjson into a WebFunctionBean. Its type selects the
            // sign-in flow or the jump flow, and any other type is ignored.
            final WebFunctionBean webFunctionBean = JSONObject.parseObject(webFunctionJson).toJavaObject(WebFunctionBean.class);
            switch (webFunctionBean.getType()) {
                case signInKey:
                    Rlog.d("web_jump", "OPEN_SGIN_IN");
                    // A guest is sent to login with request code 2 and "pad_fragment_login" set to
                    // false. A logged-in user without a bound phone is sent to phone binding. Only
                    // a logged-in user with a phone gets the sign-in dialog, with this fragment as
                    // its callback.
                    if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                        Rlog.d("web_jump", "OPEN_SGIN_IN——未登录");
                        CCSharedData.setDeviceData("pad_fragment_login", false);
                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
                    } else {
                        Rlog.d("web_jump", "OPEN_SGIN_IN——1");
                        if (TextUtils.isEmpty((String) CCSharedData.getUserData("user_bind_phone"))) {
                            Rlog.d("web_jump", "需要先绑定手机号——1");
                            ToastHelper.show("需要先绑定手机号");
                            GlobalJumpUtil.launchBindPhone(mContext);
                        } else {
                            if (mActivity != null) {
                                Rlog.d("web_jump", "打开签到对话框");
                                GlobalJumpUtil.launchSignIn(mActivity, WebRfFragment.this, true);
                            }
                        }
                    }
                    break;
                case jumpKey:
                    // A gameDetail page opens immediately and returns, so it is the only jump that
                    // skips the login check below.
                    if (!StringUtil.isEmpty(webFunctionBean.getPageName()) && gameDetailKey.equals(webFunctionBean.getPageName())){
                        Rlog.d("web_jump", "apkId:" + webFunctionBean.getApkId());
                        Rlog.d("web_jump", "title:" + webFunctionBean.getTitle());
                        Rlog.d("web_jump", "from:" + webFunctionBean.getFrom());
                        GlobalJumpUtil.launchGameDetail(mContext,webFunctionBean.getTitle(), webFunctionBean.getApkId(), webFunctionBean.getFrom());
                        return;
                    }
                    Rlog.d("web_jump", "launchFunction OPEN_JUMP：");
                    // For guests, the request code depends on the source: "WenDao" gets its own
                    // code, refresh == 1 gets REQUEST_ACTION_LOGIN so the page can be refreshed
                    // afterwards, and anything else gets 0.
                    if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                        Rlog.d("web_jump", "OPEN_JUMP——未登录");
                        CCSharedData.setDeviceData("pad_fragment_login", true);
                        if ("WenDao".equals(webFunctionBean.getFrom())) {
                            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, RequestCodes.Web.REQUEST_CODE_WENDAO_LOGIN_CODE);
                        } else {
                            if (webFunctionBean.getRefresh() == 1) {
                                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, WebActivity.REQUEST_ACTION_LOGIN);
                            } else {
                                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 0);
                            }
                        }
                    } else {
                        // The page name is first mapped to an index and then the index is acted
                        // on. An unknown name keeps -1 and falls through to default. For example,
                        // "renewal" maps to 3, which opens purchase with the pad code and name.
                        int index = -1;
                        Rlog.d("web_jump", "OPEN_JUMP——webFunctionBean.getPageName()：" + webFunctionBean.getPageName());
                        if (!StringUtil.isEmpty(webFunctionBean.getPageName())) {
                            switch (webFunctionBean.getPageName()) {
                                case userLoginKey:
                                    index = 0;
                                    break;
                                case addPadKey:
                                    index = 1;
                                    break;
                                case homePageKey:
                                    index = 2;
                                    break;
                                case renewalKey:
                                    index = 3;
                                    break;
                                case payOrderKey:
                                    index = 4;
                                    break;
                                case paySvipOrderKey:
                                    index = 5;
                                    break;
                                case shareScreenKey:
                                    index = 6;
                                    break;
                                case userBindPhoneKey:
                                    index = 7;
                                    break;
                            }
                            switch (index) {
                                // This branch only runs for logged-in users, and here userLogin
                                // still opens login with the same request-code rules as the guest
                                // path.
                                case 0:
                                    if ("WenDao".equals(webFunctionBean.getFrom())) {
                                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, RequestCodes.Web.REQUEST_CODE_WENDAO_LOGIN_CODE);
                                    } else {
                                        if (webFunctionBean.getRefresh() == 1) {
                                            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, WebActivity.REQUEST_ACTION_LOGIN);
                                        } else {
                                            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 0);
                                        }
                                    }
                                    break;
                                case 6:
                                    //跳转共享屏
                                    PadBean bean = new PadBean();
                                    bean.setUserPadId(webFunctionBean.getPadId());
                                    bean.setIsShareScreen(webFunctionBean.getIsShareScreen());
                                    bean.setPadGrade(webFunctionBean.getPadGrade());
                                    bean.setPadCode(webFunctionBean.getPadCode());
                                    bean.setPadName(webFunctionBean.getPadName());
                                    GlobalJumpUtil.launchDeviceShareScreen(mContext, bean);
                                    break;
                                case 7:
                                    Rlog.d("web_jump", "launchFunction BindPhoneActivity");
                                    GlobalJumpUtil.launchBindPhoneForResult(mContext, RequestCodes.Web.REQUEST_CODE_BIND_PHONE);
                                    break;
                                case 1:
                                    Rlog.d("web_jump", "launchFunction AddPadGuideActivity");
                                    StatisticsHelper.statisticsStatInfo("WebRfToNewPayProcess", new com.alibaba.fastjson.JSONObject().fluentPut("type", "newAdd"));
                                    GlobalJumpUtil.launchPurchase(mContext,"WebJumpBuyVip");
                                    break;
                                case 2:
                                    Rlog.d("web_jump", "launchFunction MainActivity");
                                    // 标记需要刷新设备列表
                                    GlobalUtil.needRefreshPadList = true;
                                    GlobalJumpUtil.launchMain(mContext);
                                    break;
                                case 3:
                                    StatisticsHelper.statisticsStatInfo("WebRfToNewPayProcess", new com.alibaba.fastjson.JSONObject().fluentPut("type", "Renew"));
                                    GlobalJumpUtil.launchPurchase(mContext,"ANDROID",webFunctionBean.getPadCode(),webFunctionBean.getPadName(),"WebJumpBuyReView");
                                    break;
                                case 4:
                                    Rlog.d("web_jump", "各种Vip  launchFunction PayOrderActivity");
                                    Rlog.d("web_jump", "code:" + webFunctionBean.getPadCode());
                                    Rlog.d("web_jump", "orderId:" + webFunctionBean.getOrderId());
                                    GlobalJumpUtil.launchPayOrder(mContext, webFunctionBean.getOrderId(), webFunctionBean.getPadCode());
                                    break;
                                case 5:
                                    Rlog.d("web_jump", "SVip  launchFunction PayOrderSuperVipActivity");
                                    Rlog.d("web_jump", "goodsId:" + webFunctionBean.getGoodsId());
                                    Rlog.d("web_jump", "price:" + webFunctionBean.getPrice());
                                    // The super VIP order needs a bound phone. Without one, the
                                    // user is sent to binding instead.
                                    Object userData = CCSharedData.getUserData("user_bind_phone");
                                    if (userData == null || TextUtils.isEmpty((CharSequence) userData)) {
                                        ToastHelper.show("需要先绑定手机号");
                                        GlobalJumpUtil.launchBindPhone(mContext);
                                    } else {
                                        GlobalJumpUtil.launchPayOrderSuperVip(mContext, webFunctionBean.getGoodsId(), webFunctionBean.getPrice(), null);
                                    }
                                    break;
                                default:
                                    Rlog.d("web_jump", "default");
                                    break;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        @JavascriptInterface
        public void callToast(String msg) {
            ToastHelper.show(msg);
        }

        @JavascriptInterface
        public void callPlay(String cloudGameBeanJson) {
            Rlog.d("playDemo", "callPlay:" + cloudGameBeanJson);
            // A JSON payload that Gson maps to null, such as empty input, is reported with a
            // toast. Otherwise the play screen opens with request code 123.
            CloudGameBean cloudGameBean = new Gson().fromJson(cloudGameBeanJson, CloudGameBean.class);
            if (cloudGameBean == null) {
                ToastHelper.show("试玩数据异常，请联系客服");
                return;
            }
            Rlog.d("playDemo", "cloudGameBean:" + cloudGameBean.getPadCode());
            Rlog.d("playDemo", "cloudGameBean  control time:" + cloudGameBean.getControlTime());
            GlobalJumpUtil.launchDevicePlayActivity(WebRfFragment.this.mContext, cloudGameBean, 123);
        }

        private void postLoadUrl(WebView webView, String url) {
            if (webView != null)
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(url);
                    }
                });
        }

        /**
         * 开始震动
         *
         * @param milliseconds 震动的时长，单位是毫秒
         */
        @JavascriptInterface
        public void startVibrate(long milliseconds) {
            try {
                // Failures from the vibrator are logged and dropped, so the page never sees an
                // exception.
                VibratorHelper.vibrate(mActivity, milliseconds);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }


        /**
         * 开始震动
         *
         * @param vibrateTime 震动的时长，单位是毫秒
         * @param nextTime    震动暂停的时长，单位是毫秒
         * @param repeat      震动次数
         */
        @JavascriptInterface
        public void startVibrate(long vibrateTime, long nextTime, int repeat) {
            // For example, vibrateTime 200, nextTime 100 and repeat 3 give a length of 7 and the
            // pattern [0,100,200,100,200,100,200]. Each buzz is preceded by a nextTime pause. A
            // repeat of 0 or less returns before any array is built.
            if (repeat <= 0)
                return;
            try {
                // 首位为起始延迟，其后每次震动占一对（暂停、震动）
                long[] vibratePattern = new long[2 * repeat + 1];
                vibratePattern[0] = 0;
                for (int i = 1; i <= repeat; i++) {
                    vibratePattern[i * 2 - 1] = nextTime;
                    vibratePattern[i * 2] = vibrateTime;
                }
                VibratorHelper.vibratePattern(mActivity, vibratePattern, false);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }


        /**
         * 停止震动
         */
        @JavascriptInterface
        public void stopVibrate() {
            try {
                // Stops any running single or pattern vibration. Errors are logged as in the other
                // vibrate calls.
                VibratorHelper.cancelVibration();
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        @JavascriptInterface
        public void showTitleToolBar() {
            // Toolbar changes touch views, so they are queued to `handler` instead of running on
            // the bridge thread.
            if (handler != null)
                handler.sendEmptyMessage(MSG_SHOW_TOOLBAR);
        }

        @JavascriptInterface
        public void hideTitleToolBar() {
            if (handler != null)
                handler.sendEmptyMessage(MSG_HIDE_TOOLBAR);
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
            // This value is returned to the page synchronously, unlike the queued calls.
            return UIUtils.getStatusBarHeight(mActivity);
        }

        @JavascriptInterface
        public void prohibitOnGoBack() {
            // Read by interceptBackPressed. The flag stays set until permitOnGoBack is called or
            // the fragment is recreated.
            backKeyProhibited = true;
        }

        @JavascriptInterface
        public void permitOnGoBack() {
            backKeyProhibited = false;
        }

        @JavascriptInterface
        public void checkVersion() {
            // Starts the asynchronous check described at checkVersion2. The page gets no direct
            // result.
            checkVersion2();
        }

        @JavascriptInterface
        public void finishActivity() {
            // The qualified call reaches the fragment's method. A bare finishActivity() here would
            // call this same method again.
            WebRfFragment.this.finishActivity();
        }

        /**
         * 是否安装微信客户端
         */
        @JavascriptInterface
        public boolean isInstalledWeiXin() {
            // Uses the application context, so it works even when the activity is gone. It checks
            // only whether that package is installed.
            return ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.tencent.mm");
        }
    }

    //根据错误代码显示无网络或错误页面
    public class WebRfViewClient extends TsyHistoryWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Rlog.d("webUrl", "shouldOverrideUrlLoading_url:" + url);
            // The state is set to 1 before any checks, so any in-page navigation makes back step
            // through history until a later callback resets it.
            setBackKeyState(1);
            if (null == url) {
                return false;
            }
            try {
                // The two payment app schemes are handed to the system as VIEW intents. If no app
                // can open one, startActivity throws, the catch returns false and the WebView
                // tries the URL itself.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            // This matches the URL anywhere, not only as a prefix. Such pages are reloaded with a
            // Referer header of the app's host address.
            if (url.contains("https://wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", AppBuildConfig.HOST_ADDRESS);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // This scheme is passed to onOpenQQ and never loaded in the WebView.
            if (url.startsWith("mqqwpa://")) {
                onOpenQQ(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon );
            Rlog.d("webUrl", "onPageStarted_url:" + url);
            // The offline asset page does not restart the base class timer. Every other page
            // restarts it, so only the newest load is timed.
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)) {
                timerCancel();
                timerStart();
            }
            // While an error asset is loading, currentUrl keeps the failing page for a later
            // retry.
            if (!isLoadingLoaclHtml) {
                currentUrl = url;
            }
            setBackKeyState(0);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finishing activity may still report page completion, so nothing here runs in that
            // case.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)) {
                timerCancel();
            }
            // This is a one-shot path. The flag is cleared before anything else, so later page
            // loads skip it, and aliPayPending changes back handling. With an object "abc", the
            // page receives javascript:runAliPay({"renderString":"abc"}), a real JS object literal
            // rather than a string.
            if (isAliPay) {
                isAliPay = false;
                aliPayPending = true;
                if (!TextUtils.isEmpty(aliPayObject)) {
                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    params.put("renderString",aliPayObject);
                    String content = "javascript:runAliPay(" + params + ")";
                    webView.loadUrl(content);
                }
                setBackKeyState(0);
            }
            // Every finished load is counted when the launch URL contains this marker, including
            // in-page navigations.
            if (originalUrl.contains("fingeractivity")) {
                Rlog.d("fingeractivity", "fingeractivity statisticsLog");
                StatisticsHelper.statisticsStatInfo("fingeractivity", null);
            }


            String originalUrlBase = "";
            if (originalUrl.contains(":") && originalUrl.contains("?")) {
                originalUrlBase = originalUrl.substring(originalUrl.indexOf(":"), originalUrl.indexOf("?"));
            }

            Rlog.d("web_url_back", "onPageFinished url:" + url);
            if (url.contains(":") && url.contains("?")) {
                String baackUrl = url.substring(url.indexOf(":"), url.indexOf("?"));
                Rlog.d("web_url_back", "onPageFinished baackUrl:     " + baackUrl);
                Rlog.d("web_url_back", "onPageFinished originalUrl:     " + originalUrlBase);

                // A finished page whose path differs from the launch page gets 1. The launch page
                // itself, or any URL without a query, gets 0.
                if (!baackUrl.equals(originalUrlBase)) {
                    Rlog.d("web_url_back", "1 GO_BACK");
                    setBackKeyState(1);
                } else {
                    Rlog.d("web_url_back", "2 GO_FINISH");
                    setBackKeyState(0);
                }
            } else {
                Rlog.d("web_url_back", "3 GO_FINISH");
                setBackKeyState(0);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The base timer is cancelled and isLoadingLoaclHtml is set before the asset loads, so
            // onPageStarted keeps currentUrl pointing at the failing page. Code -1 shows the
            // offline page and any other code shows the generic error page, both through
            // handleMessage.
            super.onReceivedError(view, errorCode, description, failingUrl);
            timerCancel();
            if (webView != null) {
                isLoadingLoaclHtml = true;
                if (errorCode == -1) {
                    handler.sendEmptyMessage(MSG_NO_NETWORK);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR_PAGE);
                }
            }
            Rlog.d("tao_game", "webview receive error:" + description);
            setBackKeyState(0);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The `handler` parameter here hides the fragment's handler field. Cancelling makes
            // the load fail instead of continuing past the certificate error.
            handler.cancel();
        }
    }

    @Override
    public void getSignInTaskFail() {
    }

    @Override
    public void resultSignState(boolean result) {

    }


    @Override
    public void handleMessage(Message msg) {
        // This runs on the handler's thread, where every WebView call queued from bridge or pool
        // threads takes place. Most cases use the WebView without a null check.
        switch (msg.what) {
            case MSG_SHOW_TOAST:
                final String msgStr = (String) msg.obj;
                // A message that is blank after trimming is dropped instead of showing an empty
                // toast.
                if (!StringUtil.isEmpty(msgStr.trim())) {
                    ToastHelper.show(msgStr);
                }
                break;
            case MSG_RELOAD_URL:
                if (webView != null) {
                    // The flag is cleared first, so the reload counts as a real page again and can
                    // update currentUrl.
                    isLoadingLoaclHtml = false;
                    webView.loadUrl(currentUrl);
                }
                break;
            case MSG_LOAD_PAY_URL:
                final String url = (String) msg.obj;
                webView.loadUrl(url);
                break;
            case MSG_RECHARGE_CALLBACK:
                final String content = (String) msg.obj;
                webView.loadUrl("javascript:rechargeCallback('" + content + "')");
                break;
            case MSG_NO_NETWORK:
                // The failing load is stopped before the asset loads, so it cannot finish over the
                // error page.
                webView.stopLoading();
                webView.loadUrl("file:///android_asset/no_data/tsy_no_wifi.html");
                break;
            case MSG_LOGIN_REQUIRED:
                Rlog.d("web_jump", "javascript:fail('未登录')");
                webView.loadUrl("javascript:fail('未登录')");
                break;
            case MSG_ERROR_PAGE:
                webView.stopLoading();
                webView.loadUrl("file:///android_asset/no_data/web_error.html");
                break;
            case MSG_SHOW_TOOLBAR:
                // Showing the toolbar leaves full screen and sets back state 0. The title bar and
                // bottom navigation return, and the container and WebView are reset to fill their
                // parent.
                if (LifeCycleChecker.isActivitySurvival(mActivity)) {
                    if (mActivity instanceof WebActivity) {
                        fullScreen = false;
                        setBackKeyState(0);
                        ((WebActivity) mActivity).showTitleToolBar();
                        NavigationBarHelper.showBottomMenu(mActivity);

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        WebView webView = getWebView();
                        // The local webView hides the field of the same name. Both views get
                        // MATCH_PARENT, dropping any earlier fixed size.
                        if (webView != null && frameLayout != null) {
                            frameLayout.setLayoutParams(layoutParams);
                            webView.setLayoutParams(layoutParams);
                        }
                    }
                }
                break;
            case MSG_HIDE_TOOLBAR:
                // The mirror of MSG_SHOW_TOOLBAR. It enters full screen with back state 1, hides
                // the navigation and title bars, and keeps the views filling the parent.
                if (LifeCycleChecker.isActivitySurvival(mActivity)) {
                    if (mActivity instanceof WebActivity) {
                        fullScreen = true;
                        setBackKeyState(1);
                        NavigationBarHelper.hideBottomMenu(mActivity);
                        ((WebActivity) mActivity).hideTitleToolBar();

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        WebView webView = getWebView();
                        if (webView != null && frameLayout != null) {
                            frameLayout.setLayoutParams(layoutParams);
                            webView.setLayoutParams(layoutParams);
                        }
                    }
                }
                break;
            case MSG_CHECK_APK_TYPE:
                // The type has to travel in msg.obj because it was computed on the pool thread.
                String apkType = (String) msg.obj;
                Rlog.d("ApkCondition", "checkForUpdate  time:" + SystemClock.currentThreadTimeMillis() + "  apkType:" + apkType);
                updateApkType(apkType);
                break;
            case MSG_MAJOR_OS:
                String payMode = (String) msg.obj;
                // The pay mode from getPayModeOs is returned to the page as the single quoted
                // argument of majorGetOs.
                final String content2 = "javascript:majorGetOs('" + payMode + "')";
                if (webView != null) {
                    webView.loadUrl(content2);
                }
                break;
            default:
                break;

        }
    }

    public boolean isFullScreen() {
        // Exposes the flag that the toolbar messages keep up to date.
        return fullScreen;
    }

    public static WebRfFragment newInstance(String url, boolean changeTitle) {
        // No payment keys are added, so isAliPay reads as false and the one-shot script never
        // runs.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("changeTitle", changeTitle);
        WebRfFragment fragment = new WebRfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebRfFragment newAliPayInstance(String url, boolean changeTitle, String aliPayObject) {
        // Setting isAliPay to true makes the first finished page receive runAliPay with this
        // object. After that, back closes the page.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("changeTitle", changeTitle);
        bundle.putString("aliPayObject", aliPayObject);
        bundle.putBoolean("isAliPay", true);
        WebRfFragment fragment = new WebRfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AbsPresenter initPresenter() {
        // The presenter comes from createPresenter so subclasses can swap it. Other methods cast
        // mPresenter to WebRfPresenter, which is why that method returns that type.
        return createPresenter();
    }

    protected WebRfPresenter createPresenter() {
        return new WebRfPresenterImpl();
    }

    public void setImmersiveMode(boolean immersiveMode) {
        // Runs only when immersion is requested while in full screen and the activity is alive. A
        // call with false does nothing. API 12–18 passes View.GONE as the visibility value, and
        // API 19 and above uses sticky immersive mode with navigation and status bars hidden.
        if (immersiveMode && fullScreen && LifeCycleChecker.isActivitySurvival(getActivity())) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView == null) return;
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                decorView.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reload happens only if the flag is set and the WebView still exists.
        if (needReload) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

}
