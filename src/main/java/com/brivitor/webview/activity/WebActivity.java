/*
 * Hosts one WebRfFragment in a toolbar layout and picks its page from the launching Intent's
 * "type" extra: fixed document pages, an app page whose URL gets client and login parameters, an
 * external page loaded as given, or a payment page. Activity results go back into the fragment: a
 * picked image is read and Base64-encoded off the main thread and handed to JavaScript, and the
 * login, play, bind-phone and file-chooser results become fragment calls. Back presses go through
 * a payment-history check and then through backKeyState, which callers set with setmBackKeyState.
 * A pay-result receiver is registered on the first onResume and removed in onDestroy, and
 * PayHelper's callback passes order status on to the fragment.
 */
package com.brivitor.webview.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.global.RequestCodes;
import com.brivitor.basic.helper.pay.apay.biz.PayHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.utils.AndroidBug5497Workaround;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.aesc.RedBase64;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.webview.R;
import com.brivitor.webview.helper.tsy.TsyChromeClient;
import com.brivitor.webview.view.impl.WebRfFragment;
import com.viewanno.LaunchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@LaunchActivity(activityName = "WebActivity")
public class WebActivity extends BaseLayoutActivity implements PayHelper.PayHelperCallback {

    /**
     * Request codes handled in onActivityResult. A screen started for a picker, login or play
     * result must use these values so that its result reaches the matching fragment call.
     */
    public static final int REQUEST_ACTION_PICK = 121;
    public static final int REQUEST_ACTION_LOGIN = 122;
    public static final int REQUEST_ACTION_PlAY = 123;

    public static final int GO_FINISH = 0;// 调用系统 onBackPressed 放回
    public static final int GO_BACK = 1;// 这个go back 值 webview 返回上一页
    private WebRfFragment webFragment;
    /**
     * Starts as GO_FINISH, so back releases the WebView and closes the activity unless a caller
     * switches to GO_BACK through setmBackKeyState.
     */
    private int backKeyState = GO_FINISH;
    private boolean showTitleBar = true;
    private String pageUrl;
    private String pageTag;
    private String pageType;
    // 微信支付的receiver
    private boolean receiverRegistered = false;
    /**
     * Created in registerPayReceiver. Its wxPayReceiver is the object both registered and
     * unregistered, so this instance must not be replaced between those calls.
     */
    private PayHelper payHelper;
    /**
     * Passed unchanged to newAliPayInstance for the ali_pay_page type. For other types it is
     * unused and may be null.
     */
    private String aliPayObject;
    private boolean isFromThirdClientAuthLogin = false; //是否是从第三方拉起的登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        showTitleBar = getIntent().getBooleanExtra("titleState", true);

        pageType = getIntent().getStringExtra("type");
        pageTag = getIntent().getStringExtra("tag");
        pageUrl = getIntent().getStringExtra("url");
        aliPayObject = getIntent().getStringExtra("aliPayObject");
        isFromThirdClientAuthLogin = getIntent().getBooleanExtra("isFromThirdClientAuthLogin", false);
        // The Intent extra takes priority. The saved-state value is read only when the extra is
        // false, so a recreated activity keeps a true flag written by onSaveInstanceState.
        if (!isFromThirdClientAuthLogin) {
            if (savedInstanceState != null) {
                isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
            }
        }
        // The toolbar is hidden only when the caller passes titleState=false, because the default
        // is true.
        if (!showTitleBar) {
            RelativeLayout toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
        }
        // With no type there is nothing to show, so the activity closes at once. An unrecognised
        // type reaches default instead and stays open with no fragment.
        if (pageType == null) {
            finish();
            return;
        }
        // The fixed document pages pass false as the second newInstance argument, while the three
        // URL-driven types pass true.
        switch (pageType) {
            case "statement":
                webFragment = WebRfFragment.newInstance("https://www.app.example/agreement/brivitor-disclaimer-asserts.html", false);
                setUpToolBar(R.id.title, "红手指专业版手机平台免责声明");
                setUpFragment(webFragment);
                break;
            case "agreement":
                webFragment = WebRfFragment.newInstance("https://www.app.example/agreement/brivitor-service-agreement.html", false);
                setUpToolBar(R.id.title, "红手指专业版手机平台用户许可协议");
                setUpFragment(webFragment);
                break;
            case "vip_agreement":
                webFragment = WebRfFragment.newInstance("https://www.app.example/agreement/svipAgreement.html", false);
                setUpToolBar(R.id.title, "红手指专业版超级VIP协议");
                setUpFragment(webFragment);
                break;
            case "offline_question":
                webFragment = WebRfFragment.newInstance("https://www.app.example/app/abnormaltips.htm", false);
                setUpToolBar(R.id.title, "常见问题");
                setUpFragment(webFragment);
                break;
            case "private_policy":
                webFragment = WebRfFragment.newInstance("https://www.app.example/termofservice/ysxy.htm", false);
                setUpToolBar(R.id.title, "红手指专业版隐私政策");
                setUpFragment(webFragment);
                break;
            case "red_finger_web": {
                // With a null tag the title is not set here. An empty URL shows a toast and
                // returns with webFragment still null, so later callbacks and back presses take
                // their null branches.
                if (pageTag != null) {
                    setUpToolBar(R.id.title, pageTag);
                }
                if (TextUtils.isEmpty(pageUrl)) {
                    ToastHelper.show("非法链接");
                    return;
                }
                // buildWebUrl adds the client parameters. For example, a URL with no query gains
                // "?client=android_pro" followed by "&"-joined fields.
                String mUrl = buildWebUrl(pageUrl);
                // the built url carries session data, so only the base url is logged
                Rlog.d("webUrl", "mUrl:" + pageUrl);
                webFragment = WebRfFragment.newInstance(mUrl, true);
                setUpFragment(webFragment);

            }
            break;
            // Unlike red_finger_web, the URL is loaded exactly as given, with no client or login
            // parameters appended.
            case "third_party_web": {
                if (pageTag != null) {
                    setUpToolBar(R.id.title, pageTag);
                }
                if (TextUtils.isEmpty(pageUrl)) {
                    ToastHelper.show("非法链接");
                    return;
                }
                Rlog.d("webUrl", "mUrl:" + pageUrl);
                webFragment = WebRfFragment.newInstance(pageUrl, true);
                setUpFragment(webFragment);

            }
            break;

            // Same checks as third_party_web, but aliPayObject goes to the fragment's payment
            // instance.
            case "ali_pay_page": {
                if (pageTag != null) {
                    setUpToolBar(R.id.title, pageTag);
                }
                if (TextUtils.isEmpty(pageUrl)) {
                    ToastHelper.show("非法链接");
                    return;
                }
                Rlog.d("webUrl", "mUrl:" + pageUrl);
                webFragment = WebRfFragment.newAliPayInstance(pageUrl, true, aliPayObject);
                setUpFragment(webFragment);

            }
            break;
            default:
                break;
        }
    }

    /**
     * Lets code holding this activity show or hide the toolbar after creation. It relies on the
     * layout from getContentLayoutId containing R.id.toolbar.
     */
    public void showTitleToolBar() {
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hideTitleToolBar() {
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must provide R.id.toolbar and R.id.title, which onCreate and the toolbar
        // methods look up.
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the flag when the Intent extra is false.
        outState.putBoolean("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes drive the fragment's immersive mode. Nothing happens when no fragment was
        // created.
        if (webFragment != null) {
            webFragment.setImmersiveMode(hasFocus);
        }
        Rlog.d("Web", "WebActivity onWindowFocusChanged " + hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rlog.d("webActivity", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // File-chooser results are handled before the RESULT_OK check, so cancellations also reach
        // the chrome client.
        if (requestCode == RequestCodes.Web.RESULT_CODE_FILE_CHOOSER) {
            if (webFragment != null) {
                TsyChromeClient chromeClient = webFragment.getTsyWebChromeClient();
                if (chromeClient != null) {
                    chromeClient.handleActivityResult(requestCode, resultCode, data);
                }
            }
            return;
        }
        // Every other request code ignores results that are not RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ACTION_PICK:
                if (data == null) {
                    return;
                }
                // Turns the returned URI into a filesystem path, which is null when the URI cannot
                // be resolved.
                final String imagePath = getImagePath(data.getData());
                Rlog.d("callPhoto ", " onActivityResult " + imagePath);
                if (imagePath == null) {
                    return;
                }
                // The file is read and encoded on a pool thread so the main thread does no file
                // I/O. callJsPhoto is then called from that pool thread.
                RFThreadPool.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        // These defaults mean a failed read still yields JSON, with fileSize 0 and
                        // an empty filePart.
                        String imageFileName, fileEncode64 = "";
                        long fileSize = 0;
                        File file = new File(imagePath);
                        imageFileName = file.getName();
                        try {
                            fileSize = getFileSize(file);
                        } catch (Exception e) {
                        }
                        Rlog.d("getFileSize", "压缩前" + fileSize);

                        //编码转64
                        FileInputStream inputFile = null;
                        try {
                            inputFile = new FileInputStream(file);
                            // The buffer is sized from file.length() cast to int, and one read
                            // call fills it.
                            byte[] buffer = new byte[(int) file.length()];
                            inputFile.read(buffer);
                            fileEncode64 = RedBase64.encode(buffer);
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        } finally {
                            if (inputFile != null) {
                                try {
                                    inputFile.close();
                                } catch (IOException e) {
                                    SystemPrintUtil.out(e.getMessage());
                                }
                            }
                        }

                        Rlog.d("callPhoto ", "imageFileName= " + imageFileName
                                + "fileSize= " + fileSize + "fileEncode64=" + fileEncode64);

                        // Builds an object with keys fileName, fileSize and filePart (the Base64
                        // text), which is passed to the page as a string.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("fileName", imageFileName);
                            jsonObject.put("fileSize", fileSize);
                            jsonObject.put("filePart", fileEncode64);
                        } catch (JSONException e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                        webFragment.callJsPhoto(String.valueOf(jsonObject));


                    }
                });
                break;
            case REQUEST_ACTION_LOGIN:
                // After a successful login the fragment reloads the user page, unless the activity
                // is already finishing.
                if (!isFinishing()) {
                    if (webFragment != null) {
                        webFragment.loadUserUrl();
                    }
                }
                break;
            case WebActivity.REQUEST_ACTION_PlAY:
                Rlog.d("playDemo", "Request action play finish");
                if (!isFinishing()) {
                    if (webFragment != null) {
                        webFragment.notifyPlayFinished();
                    }
                }
                break;
            // Bind-phone and login-code results are forwarded straight to the fragment as success
            // notifications.
            case RequestCodes.Web.REQUEST_CODE_BIND_PHONE:
                Rlog.d("webActivity", "Request Bind Phone Success");
                webFragment.notifyBindPhoneSuccess();
                break;

            case RequestCodes.Web.REQUEST_CODE_WENDAO_LOGIN_CODE:
                webFragment.notifyLoginSuccess();
                break;
        }
    }


    /**
     * Public entry for setting the toolbar title after creation.
     */
    public void setupTitle(String title) {
        setUpToolBar(R.id.title, title);
    }

    //使用流获取文件大小
    public long getFileSize(File file) {
        FileInputStream fis = null;
        long size = 0;
        // A null file, a missing file or an open failure all return 0.
        if (file == null) {
            return size;
        }
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                // available() on a freshly opened stream gives the bytes readable from the start,
                // which is used as the file size.
                size = fis.available();
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            }
        }
        return size;
    }

    /**
     * The first parameter uses "?" or "&" depending on whether the URL already has a query. For
     * example, "p?a=1" becomes "p?a=1&client=android_pro&random=...", while "p" becomes
     * "p?client=android_pro&random=...".
     */
    private String buildWebUrl(String url) {
        StringBuilder webRFUrl = new StringBuilder();
        Rlog.d("webUrl", "image.getWebLink()){" + url);
        webRFUrl.append(url);
        if (url.contains("?")) {
            webRFUrl.append("&client=android_pro");
        } else {
            webRFUrl.append("?client=android_pro");
        }
        // Current milliseconds make each built URL distinct.
        webRFUrl.append("&random=").append(System.currentTimeMillis());
        webRFUrl.append("&version=").append(AppBuildConfig.VERSION_CODE);
        webRFUrl.append("&clientId=").append(AppBuildConfig.CLIENT_ID);
        webRFUrl.append("&platform=").append(HttpConfig.PLATFORM);
        webRFUrl.append("&v=").append(AppBuildConfig.VERSION_NAME);
        webRFUrl.append("&channelCode=").append(AppBuildConfig.CHANNEL_ID);
        webRFUrl.append("&sysVersion=").append(HttpConfig.SYS_VERSION);
        webRFUrl.append("&activityVersion=").append(HttpConfig.ACTICITY_VERSION);
        webRFUrl.append("&cuid=").append(HttpConfig.CUID);

        // Toolbar and status-bar heights are sent as pixel values that getDimensionPixelSize
        // converts from dimension resources.
        webRFUrl.append("&android_toolbar_height=").append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_item_height));
        webRFUrl.append("&android_status_toolbar_height=").append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_padding_top));

        // Identity fields are appended only when the user is logged in. userId defaults to 0, and
        // sessionId and accessToken default to empty, when they are absent from preferences.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            webRFUrl.append("&userId=").append(CCSPUtil.get(this, "userId", 0));
            webRFUrl.append("&sessionId=").append(CCSPUtil.get(this, "session_id", ""));

            webRFUrl.append("&mobilePhone=").append(CCSharedData.getUserData("user_bind_phone"));
            webRFUrl.append("&accessToken=").append(CCSPUtil.get(this, "access_token", ""));
            webRFUrl.append("&userName=").append(((String) CCSharedData.getUserData("user_nick_name")));
        }

        return webRFUrl.toString();
    }

    /**
     * A null or file scheme uses the URI path directly. A content scheme queries the media DATA
     * column and takes the first row. Any other scheme returns null.
     */
    private String getImagePath(Uri uri) {
        if (uri == null) {
            Rlog.e("getImagePath", "uri return null");
            return null;
        }
        Rlog.e("getImagePath", uri.toString());
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {//Uri 是file
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {//Uri 是 File
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {//Uri 是  Content

            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // The column-index check and moveToFirst cover providers that lack the column
                    // or return no rows. The finally block always closes the cursor.
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return path;
    }

    @Override
    public void onBackPressed() {
        Rlog.d("webActivity_back", "onBackPressed  :" + backKeyState);
        //收起键盘
        UIUtils.hideActivitySoftInput(this);
        // Without a fragment or WebView there is no page history, so the default back behaviour
        // applies.
        if (webFragment == null) {
            Rlog.d("webActivity_back", " webFragment == null");
            super.onBackPressed();
            return;
        }
        WebView webView = webFragment.getWebView();
        if (webView == null) {
            Rlog.d("webActivity_back", " webView == null");
            super.onBackPressed();
            return;
        }

        String webUrl = webView.getUrl();
        Uri pageUri = null;
        // The launch URL supplies the scheme and host that the current page is compared against.
        if (!TextUtils.isEmpty(pageUrl)) {
            pageUri = Uri.parse(pageUrl);
        }

        //支付回退处理逻辑，看是否是微信支支付
        if (pageUri != null) {
            if (!TextUtils.isEmpty(webUrl)) {
                boolean pay = false;
                if (webUrl.startsWith(String.format("%s://%s", pageUri.getScheme(), pageUri.getHost()))
                        && webUrl.contains("/page/order/index.html")) {
                    //设置支付进入，检测一下历史记录是否是包含了微信支付页面
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    int currentSize = webBackForwardList.getSize();
                    for (int i = 0; i < currentSize; i++) {
                        WebHistoryItem item = webBackForwardList.getItemAtIndex(i);
                        if (item != null) {
                            Rlog.d("pageBack", item.getUrl());
                            String url = item.getUrl();
                            if (url.contains("wx.tenpay.com")) {
                                pay = true;
                                webView.clearHistory();
                                webView.clearCache(true);
                            }
                        }
                    }
                    if (pay) {
                        finish();
                        return;
                    }
                }
            }
        }

        // GO_BACK steps back in page history unless the page is the bundled no-network page or has
        // nothing to go back to. In those cases the activity closes through the default path
        // without calling releaseWebView.
        if (backKeyState == GO_BACK) {
            Rlog.d("webActivity_back", "GO_BACK");
            //特殊处理webview加载没网页面，没网页面不走回退逻辑
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(webView.getUrl()) && webView.canGoBack()) {
                Rlog.d("webActivity_back", " webFragment.back2LastPage();");
                webFragment.back2LastPage();
            } else {
                super.onBackPressed();
            }
            return;
        }
        // On the GO_FINISH path the WebView is torn down before the activity closes.
        releaseWebView(webView);
        super.onBackPressed();

    }


    /**
     * 销毁webView
     */
    private void releaseWebView(WebView webView) {
        Rlog.d("webActivity_back", "releaseWebView");
        if (webView == null) {
            Rlog.d("webActivity_back", "releaseWebView webView == null");
            return;
        }
        // The view is detached from its parent, then loading stops and JavaScript is disabled.
        // Content is blanked with clearView on API 17 and below, or by loading about:blank above
        // it. The RAM cache, history and child views are cleared before destroy, after which the
        // fragment's WebView cannot be used.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(webView);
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

    }

    /**
     * Returns GO_FINISH or GO_BACK as last set.
     */
    public int getmBackKeyState() {
        return backKeyState;
    }

    /**
     * Only GO_BACK is tested in onBackPressed, so any other value behaves like GO_FINISH.
     */
    public void setmBackKeyState(int backKeyState) {
        this.backKeyState = backKeyState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag keeps registration to one per activity instance, even though onResume runs many
        // times.
        if (!receiverRegistered) {
            registerPayReceiver();
            receiverRegistered = true;
        }
        if (webFragment != null) {
            // showPage and hidePage follow resume and pause, so the fragment always gets them in
            // pairs.
            webFragment.showPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webFragment != null) {
            webFragment.hidePage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering depends on receiverRegistered, so an activity finished in onCreate before
        // any resume skips it.
        unregisterPayReceiver();
    }

    private void registerPayReceiver() {
        // PayHelper gets this activity as both context and callback. Broadcasts with the action
        // "rf_action_ex_pay_result" reach its receiver, and results come back through
        // getOrderStatus.
        payHelper = new PayHelper(this, null, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rf_action_ex_pay_result");
        registerReceiver(payHelper.wxPayReceiver, intentFilter);
    }

    private void unregisterPayReceiver() {
        if (receiverRegistered) {
            this.unregisterReceiver(payHelper.wxPayReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void getOrderStatus(String status) {
        if (!isFinishing()) {
            if (webFragment != null) {
                webFragment.showLoadingAndRequestPay(status);
            }
        }
    }

    /**
     * Returns null until the first onResume has registered the receiver.
     */
    public PayHelper getPayHelper() {
        return payHelper;
    }

}
