/*
 * Shows a customer-service web page in a WebView that the fragment creates itself, with user and
 * device details added to the page URL as query parameters, and gives the page a JavaScript bridge
 * named "Android". Bridge methods run on the WebView's JavaScript thread, so they post messages to
 * a handler, and handleMessage then shows images, opens the photo dialog, raises notifications,
 * runs page scripts or starts uploads. Image paths from picking or capturing arrive through a
 * broadcast receiver registered in onCreate. They are compressed on a thread pool and uploaded
 * through the presenter. Its success and failure callbacks report back to the page with
 * javascript: URLs. The static closeStyle, which the page sets, decides whether the back key
 * finishes the activity.
 */
package com.brivitor.webview.view.impl;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.webview.R;
import com.brivitor.webview.activity.CustomerServiceActivity;
import com.brivitor.webview.bean.H5UploadResBean;
import com.brivitor.webview.presenter.CustomerServicePresenter;
import com.brivitor.webview.presenter.impl.CustomerServicePresenterImpl;
import com.brivitor.webview.helper.CustomerServiceNotifier;
import com.brivitor.webview.helper.ImageCompressor;
import com.brivitor.webview.view.UploadResultView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IMsgCallback so the handler below can hand its messages to handleMessage, and
 * UploadResultView so the presenter can report upload results back to this fragment.
 */
public class CustomerServiceFragment extends BaseMvpFragment
        implements BaseOuterHandler.IMsgCallback, UploadResultView {
    private final static String LOG_TAG = "CustomerService";
    /**
     * Message codes for the handler. Each is posted by the bridge, the receiver or the upload
     * senders, and handleMessage has one case for each.
     */
    private static final int MSG_ACCESS_PICTURE = 1;
    private static final int MSG_CALL_NATIVE_PICTURE = 2;
    private static final int MSG_VOICE_REMINDER = 3;
    private static final int MSG_LOAD_URL = 4;
    private static final int MSG_RESULT_PATH = 5;
    /**
     * Id of the notification that cancelNotification removes on every resume.
     */
    private static final int NOTIFICATION_ID = 9999;
    /**
     * Static, so it is shared by all instances and outlives this one. A value of 1 makes back
     * finish the activity; any other value the page sets keeps it open while the consult page is
     * showing. handleBack and rfCloseWebView reset it to 1.
     */
    private static int closeStyle = 1;

    protected Gson gson = new Gson();
    private FrameLayout mWebContainer;
    /**
     * Set from page JSON by rfCallNativePicture and read later by uploadImage and the result
     * senders. Whatever bean is current when the compression runs goes with the upload.
     */
    private H5UploadResBean uploadResBean;
    private WebView mWebView;
    private CustomerServiceNotifier imageHelper;
    private WebViewClient mPageWebViewClient;
    /**
     * Built with this fragment as its callback, so every message posted here ends in
     * handleMessage.
     */
    private BaseOuterHandler<CustomerServiceFragment> handler = new BaseOuterHandler<>(this);
    /**
     * Guards loadConsultPage, so the WebViewClient and the bridge are attached only once per
     * instance.
     */
    private boolean mIsLoaded = false;

    /**
     * Also used as the prefix test in handleBack, so it must stay equal to the page address
     * without its query string.
     */
    private String consultUrl = BriviTorURL.URL_CUSTOMER_SERVICE_HOST + "/kefu.html";
    PictureResultReceiver pictureReceiver;
    NotificationManager notificationManager;

    @Override
    protected AbsPresenter initPresenter() {
        // Goes through the protected factory so a subclass can supply a different presenter.
        AbsPresenter presenter = createUploadPresenter();
        return presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ACCESS_PICTURE:
                // The activity is checked again when the message runs, because it may have changed
                // type or started finishing since the bridge call posted it.
                if (getActivity() instanceof CustomerServiceActivity) {
                    boolean isActivitySurvival = LifeCycleChecker.isActivitySurvival(getActivity());
                    if (isActivitySurvival) {
                        String content = (String) msg.obj;
                        ((CustomerServiceActivity) getActivity()).showFullScreenImage(content);
                    }
                }
                break;

            case MSG_CALL_NATIVE_PICTURE:
                if (getActivity() instanceof CustomerServiceActivity) {
                    boolean isActivitySurvival = LifeCycleChecker.isActivitySurvival(getActivity());
                    if (isActivitySurvival) {
                        ((CustomerServiceActivity) getActivity()).showPhotoDialog();
                    }
                }
                break;

            case MSG_VOICE_REMINDER:
                // Both the notifier and the WebView may be absent while messages are still queued,
                // so each case null-checks before use.
                String content = (String) msg.obj;
                if (imageHelper != null) {
                    imageHelper.showNotification(content);
                }
                break;

            case MSG_LOAD_URL:
                // Reuses the content variable declared in the voice case. All cases of a switch
                // share one scope, and the variable is assigned here before it is read.
                content = (String) msg.obj;
                if (mWebView != null && !TextUtils.isEmpty(content)) {
                    // obj is either a page URL or a javascript: string built by the upload
                    // senders. loadUrl runs the latter as script in the current page.
                    mWebView.loadUrl(content);
                }
                break;

            case MSG_RESULT_PATH:
                String path = (String) msg.obj;
                // The path comes from PictureResultReceiver. An empty path is reported to the page
                // as a failed upload.
                uploadImage(path);
                break;
        }


    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.webview_fragment_web_refresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so picture results are still
        // received while the fragment is paused.
        pictureReceiver = new PictureResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These two actions must match the ones compared in PictureResultReceiver.onReceive.
        intentFilter.addAction("android.baidu.cloud.BR_PICK_ACTION");
        intentFilter.addAction("android.baidu.cloud.BR_CAMERA_ACTION");
        // Only CustomerServiceUtilsActivity sends these: not exported from Android 13 on, below that
        // the app's own signature permission is required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(pictureReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(pictureReceiver, intentFilter, mActivity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    @Override
    protected void inflateView(View contentView) {
        // initWebView must run first, since loadConsultPage uses mWebView. imageHelper is created
        // after the page starts loading, which is why the bridge and handleMessage null-check it.
        initWebView(mRootView);
        loadConsultPage();
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        imageHelper = new CustomerServiceNotifier(mActivity);
    }

    private void initWebView(View rootView) {
        // The WebView is built in code and inserted at index 0, so it sits beneath any other
        // children of the container.
        mWebContainer = (FrameLayout) rootView.findViewById(R.id.web_Container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView = new WebView((getActivity()));
        mWebView.setLayoutParams(params);
        if (mWebView.getSettings() != null) {
            String oldUserAgent = mWebView.getSettings().getUserAgentString();
            if (oldUserAgent == null) {
                oldUserAgent = "";
            }
            // Appends a client token with version and channel to the default agent. For example,
            // version 5.2 and channel abc give "/5.2(abc)" at the end.
            mWebView.getSettings().setUserAgentString(oldUserAgent + " BaiduCloudPhone/" + AppBuildConfig.VERSION_NAME + "(" + AppBuildConfig.CHANNEL_ID + ")");
        }
        // Keeps page text at 100 percent whatever the system font scale is.
        mWebView.getSettings().setTextZoom(100);
        mWebContainer.addView(mWebView, 0);
    }

    private void loadConsultPage() {
        if (mIsLoaded) {
            return;
        }
        this.mIsLoaded = true;

        // The load below already uses fresh parameters, so the flag is cleared here to stop
        // onResume from loading the page a second time.
        GlobalUtil.needRefreshCustomerService = false;
        mPageWebViewClient = new PageWebViewClient();
        configureWebSettings(this, mPageWebViewClient);
        // Added before loadUrl so that page scripts can reach window.Android from the first load.
        mWebView.addJavascriptInterface(new JsBridge(), "Android");
        consultUrl = BriviTorURL.URL_CUSTOMER_SERVICE_HOST + "/kefu.html";
        String fullUrl = buildConsultUrl();
        mWebView.loadUrl(fullUrl);
    }

    /**
     * 构造访问客服页面的url
     */
    protected String buildConsultUrl() {
        // The stored userId defaults to 0, and 0 becomes an empty uid. So an unknown user gives
        // "userId=&" and user 42 gives "userId=42".
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String uid = userId == 0 ? "" : "" + userId;
        Object username = CCSPUtil.get(mContext, "username", "");
        // level is appended through string concatenation, so a null value shows up as the text
        // "null".
        Object level = CCSharedData.getDeviceData("user_level");
        StringBuilder builder = new StringBuilder();
        builder.append(consultUrl);
        builder.append("?");
        builder.append("userId" + "=" + uid);
        builder.append("&");
        builder.append("userName" + "=" + username);
        builder.append("&");
        builder.append("level" + "=" + level);
        builder.append("&");
        builder.append("siteId" + "=" + "android");
        builder.append("&");
        builder.append("clientId" + "=" + "android_pro");
        builder.append("&");
        builder.append("orgi" + "=" + "brivitor");
        builder.append("&");
        // Packs six comma-separated key=value pairs into one query value, for example
        // "erpparam=userId=42,version=5.2,channelCode=abc,client=android_pro,...".
        builder.append("erpparam" + "="
                + "userId" + "=" + uid + ","
                + "version" + "=" + AppBuildConfig.VERSION_NAME + ","
                + "channelCode" + "=" + AppBuildConfig.CHANNEL_ID + ","
                + "client" + "=" + "android_pro" + ","
                + "systemVersion" + "=" + PhoneMessageUtil.getSystemVersion() + ","
                + "model" + "=" + HttpConfig.MOEILE_MODEL);
        Rlog.d(LOG_TAG, " consultUrl:" + builder.toString());
        return builder.toString();
    }

    /**
     * The context argument is used only for the network check that picks the cache mode.
     */
    private void configureWebSettings(Fragment context, WebViewClient webViewClient) {
        WebSettings set = mWebView.getSettings();
        mWebView.setWebViewClient(webViewClient);

        set.setJavaScriptEnabled(true);
        set.setSavePassword(false);
        set.setUseWideViewPort(true);
        set.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        set.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 19) {
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        set.setLoadWithOverviewMode(true);
        set.setDomStorageEnabled(true);

        // When offline, cached copies are used even if they are stale, so the page can still open
        // without a network.
        if (AbstractNetworkHelper.isConnected(context.getActivity())) {
            set.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Enable HTML5 Application cache (default is false)
        set.setAppCacheEnabled(true);
        set.setAllowFileAccess(true);
        set.setDatabaseEnabled(true);
        // Starts the page at 97 percent scale.
        mWebView.setInitialScale(97);
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Rlog.d(LOG_TAG, "onPageFinished url:" + url);
            Activity mActivity = CustomerServiceFragment.this.mActivity;
            if (mActivity != null && !mActivity.isFinishing()) {
                return;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself, in place.
            return false;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load.
            handler.cancel();
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void handleBack() {
        boolean isInCustomerServiceUrl = false;
        if (mWebView != null) {
            String url = mWebView.getUrl();
            // A prefix test, so the consult page with any query string or fragment still counts as
            // the customer-service page.
            if (!TextUtils.isEmpty(url) && url.startsWith(consultUrl)) {
                isInCustomerServiceUrl = true;
            }
        }
        // With closeStyle 1 the activity finishes. With closeStyle 2 on the consult page only the
        // service centre is launched and the activity stays. With closeStyle 2 on some other page
        // the activity finishes and the value is reset to 1.
        if (closeStyle == 1 || !isInCustomerServiceUrl) {
            GlobalJumpUtil.launchMainServiceCenter(mContext);
            closeStyle = 1;
            Rlog.d(LOG_TAG,"返回，关闭客服页面 style="+closeStyle);
            mActivity.finish();
        } else {
            Rlog.d(LOG_TAG,"返回，保留客服页面 style="+closeStyle);
            GlobalJumpUtil.launchMainServiceCenter(mContext);
        }
        // Runs on both branches, so the right-slide transition is used whether or not the activity
        // finishes.
        mActivity.overridePendingTransition(R.anim.basic_transition_right_in,
                R.anim.basic_transition_right_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sets the stored customer badge to "1" every time the page becomes visible.
            CCSharedData.setUserData("customerBadge", "1");
            cancelNotification();
            // The static flag is set elsewhere and asks for a reload with freshly built
            // parameters. It is cleared below whether or not the reload happened.
            if (GlobalUtil.needRefreshCustomerService && mWebView != null) {
                String fullUrl = buildConsultUrl();
                mWebView.loadUrl(fullUrl);
            }
            GlobalUtil.needRefreshCustomerService = false;
            if (mWebView != null) {
                // Calls WebView's public onResume by reflection. Any reflection failure is only
                // printed, and the fragment carries on.
                Method mt = mWebView.getClass().getMethod("onResume");
                mt.invoke(mWebView, (Object[]) null);
            }
        } catch (IllegalAccessException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (InvocationTargetException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (IllegalArgumentException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mWebView != null) {
                // The pause counterpart of the reflective resume call in onResume, with the same
                // swallowed failures.
                Method mt = mWebView.getClass().getMethod("onPause");
                mt.invoke(mWebView, (Object[]) null);
            }
        } catch (IllegalAccessException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (InvocationTargetException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (IllegalArgumentException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    public void notifyShowType() {
        try {
            // Runs a page function that the page must define. If the WebView does not exist yet,
            // the resulting exception is caught and printed.
            mWebView.loadUrl("javascript:contactClient.postShowType()");
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    public void cancelNotification() {
        // Does nothing until inflateView has obtained the manager.
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Exposed to the page as window.Android. Its methods run off the UI thread, so any UI work is
     * posted to the handler.
     */
    public class JsBridge {
        @JavascriptInterface
        public void rfConfigCloseStyle(final int closeStyleTemp) {
            Rlog.d(LOG_TAG, "H5 调用  rfConfigCloseStyle(" + closeStyleTemp + ")");
            // Written on the JavaScript thread and read on the UI thread by handleBack.
            closeStyle = closeStyleTemp;
        }

        @JavascriptInterface
        public void jumpSystemWeb(String data) {
            Rlog.d(LOG_TAG, "H5 调用  jumpSystemWeb(" + data + ")");
            // Expects JSON such as {"url": "..."}. Empty data, bad JSON, a missing key or an empty
            // url all return without any action.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.has("url")) {
                    return;
                }
                String url = jsonObject.getString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            } catch (JSONException pE) {
                pE.printStackTrace();
            }
        }

        @JavascriptInterface
        public void rfCallNativePicture(String data) {
            boolean isFragmentSurvival = LifeCycleChecker.isFragmentSurvival(CustomerServiceFragment.this);
            if (!isFragmentSurvival) {
                return;
            }
            Rlog.d(LOG_TAG, "H5 调用  rfCallNativePicture(" + data + ")");
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                // The bean is stored before the message is posted, so uploadImage finds it when
                // the picked image comes back. Parse errors are caught and printed.
                uploadResBean = gson.fromJson(data, H5UploadResBean.class);
                if (uploadResBean != null && handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_CALL_NATIVE_PICTURE;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        @JavascriptInterface
        public void rfAccessPicture(String data) {
            Rlog.d(LOG_TAG, "H5 调用  rfAccessPicture(" + data + ")");
            boolean isFragmentSurvival = LifeCycleChecker.isFragmentSurvival(CustomerServiceFragment.this);
            if (!isFragmentSurvival) {
                return;
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = MSG_ACCESS_PICTURE;
                // The data is passed on unchanged to showFullScreenImage.
                message.obj = data;
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void rfVoiceReminder(String data) {
            Rlog.d(LOG_TAG, "H5 调用  rfVoiceReminder(" + data + ")");
            if (handler != null) {
                Message message = handler.obtainMessage();
                // This method has no lifecycle check; handleMessage skips the notification once
                // imageHelper is null.
                message.what = MSG_VOICE_REMINDER;
                message.obj = data;
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void rfCloseWebView() {
            Rlog.d(LOG_TAG, "H5 调用  rfCloseWebView");
            if (imageHelper != null) {
                // The activity is finished only when the notifier reports that it is not on top.
                // closeStyle goes back to 1 so the next instance closes by default.
                if (!imageHelper.isTopActivity(mActivity)) {
                    closeStyle = 1;
                    finishActivity();
                }
            }
        }
    }

    public void uploadImage(final String path) {
        if (!TextUtils.isEmpty(path)) {
            // Compression and upload run on a pool thread. The result senders only post to the
            // handler, so calling them from here touches the WebView only through handleMessage.
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    Rlog.d(LOG_TAG, "开始压缩 源图片地址  " + path);
                    String imgPath = ImageCompressor.compressImageFile(path, uploadResBean);
                    Rlog.d(LOG_TAG, "压缩成功 开始上传 图片地址 " + imgPath);
                    if (!TextUtils.isEmpty(imgPath)) {
                        if (mPresenter != null) {
                            ((CustomerServicePresenter) mPresenter).uploadFile(imgPath, uploadResBean);
                        }
                    } else {
                        onUploadFailed(uploadResBean);
                    }
                }
            });
        } else {
            // An empty path is reported as a failure straight away, on the calling thread.
            onUploadFailed(uploadResBean);
        }
    }

    /**
     * Protected factory that initPresenter uses to create the presenter.
     */
    protected CustomerServicePresenter createUploadPresenter() {
        CustomerServicePresenter presenter = new CustomerServicePresenterImpl();
        return presenter;
    }

    @Override
    public void onUploadSucceeded(String url, H5UploadResBean uploadResBean) {
        // May be called from any thread, because each sender only posts a message.
        sendUploadSuccessToH5(url, uploadResBean);
    }

    @Override
    public void onUploadFailed(H5UploadResBean uploadResBean) {
        sendUploadFailureToH5(uploadResBean);
    }

    private void sendUploadSuccessToH5(String update_url, H5UploadResBean uploadResBean) {
        // With no bean, nothing is sent back to the page, not even a failure.
        if (uploadResBean == null) {
            return;
        }
        // An empty URL from the presenter is reported to the page as a failure.
        if (TextUtils.isEmpty(update_url)) {
            sendUploadFailureToH5(uploadResBean);
        } else {
            try {
                Rlog.d(LOG_TAG, "上传成功 imgUrl  " + update_url);
                // escape the url so it stays inside the JS string literal
                final String js = "javascript:contactClient.offerImg('picImage', '"
                        + update_url.replace("\\", "\\\\").replace("'", "\\'") + "')";
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_LOAD_URL;
                    message.obj = js;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    private void sendUploadFailureToH5(H5UploadResBean uploadResBean) {
        if (uploadResBean == null) {
            return;
        }
        try {
            Rlog.d(LOG_TAG, "上传图片失败");
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = MSG_LOAD_URL;
                // A fixed failure tip shown by the page function for the picImage field.
                message.obj = "javascript:contactClient.offerTip('picImage', '发送图片失败')";
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private class PictureResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isFragmentSurvival = LifeCycleChecker.isFragmentSurvival(CustomerServiceFragment.this);
            if (!isFragmentSurvival) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Both actions carry the file path in the request_file_path extra.
            String resultPath = intent.getStringExtra("request_file_path");
            if (action.equals("android.baidu.cloud.BR_PICK_ACTION") || action.equals("android.baidu.cloud.BR_CAMERA_ACTION")) {
                // An empty path is dropped here, so the page gets no failure message for it.
                if (!TextUtils.isEmpty(resultPath)) {
                    Rlog.d(LOG_TAG, "result path " + resultPath);
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_RESULT_PATH;
                        msg.obj = resultPath;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Queued messages are removed first, so none of them runs against a destroyed
            // fragment.
            handler.removeCallbacksAndMessages(null);
        }
        if (mActivity != null && pictureReceiver != null) {
            // Pairs with the registration in onCreate.
            mActivity.unregisterReceiver(pictureReceiver);
        }
        imageHelper.release();
        // Set to null so that late bridge calls and queued voice messages, which null-check it, do
        // nothing.
        imageHelper = null;
        super.onDestroy();
    }
}
