/*
 * Hosts a customer-service fragment and coordinates the photo features it uses. onCreate adjusts
 * the fragment container on API 19, records whether the screen was opened from the main page, and
 * installs the fragment and toolbar. That recorded flag later decides whether back is handed to
 * the fragment or opens the service centre. Photo work goes to CustomerServiceUtilsActivity with
 * code 121 for the gallery or 122 for the camera, and the take-photo button first asks the
 * permission helper. GlobalUtil.isCustomerServiceToTop is set on resume and cleared on back and
 * destroy, and onDestroy tears down the fragment's WebView.
 */
package com.brivitor.webview.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.utils.AndroidBug5497Workaround;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.webview.R;
import com.brivitor.webview.dialog.FullScreenImageDialog;
import com.brivitor.webview.helper.CustomerServicePermission;
import com.brivitor.webview.view.impl.CustomerServiceFragment;
import com.viewanno.LaunchActivity;

/**
 * Viz：客服页面的管理者
 *
 */
@LaunchActivity(activityName = "CustomerServiceActivity")
public class CustomerServiceActivity extends BaseLayoutActivity {
    /**
     * Created in onCreate. onNewIntent, onBackPressed and onDestroy read it, and the last two
     * first check that the fragment is still alive.
     */
    private CustomerServiceFragment fragment;
    /**
     * True only when the launching intent carried jump_CS_is_main as true. It defaults to false
     * when the extra is absent.
     */
    private boolean jumpFromMain;
    /**
     * Kept so showPhotoDialog and showFullScreenImage can tell whether the picker dialog is
     * already on screen.
     */
    private Dialog photoDialog;
    private FullScreenImageDialog imageDialog;
    private static final String TAG = "CustomerService";

    /**
     * Built during field initialisation, before onCreate, with this activity passed in.
     * launchPhotoPicker hands the camera permission request to it.
     */
    private CustomerServicePermission photoPickHelper = new CustomerServicePermission(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 19 exactly, the bottom margin becomes UIUtils.getBottomNavigatorHeight minus
        // DisplayUtil.getStatusBarHeight. Example: 144 and 72 give a 72-pixel margin. The cast
        // requires the container's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT == 19) {
            View fragmentContainer = findViewById(R.id.fragmentContainer);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragmentContainer.getLayoutParams();
            layoutParams.bottomMargin = UIUtils.getBottomNavigatorHeight(this) - DisplayUtil.getStatusBarHeight(this);
            fragmentContainer.setLayoutParams(layoutParams);
        }
        AndroidBug5497Workaround.assistActivity(this);
        jumpFromMain = getIntent().getBooleanExtra("jump_CS_is_main", false);
        fragment = new CustomerServiceFragment();
        setUpFragment(fragment);

        setUpToolBar(R.id.title, "星云专业版客服");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button runs the same onBackPressed logic as the system back
                // key, so the flag reset and the jumpFromMain routing apply to both.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each intent delivered to this running instance makes the fragment cancel its
        // notification and update its show type. jumpFromMain is not re-read from the new intent.
        super.onNewIntent(intent);
        Rlog.d(TAG, "打开客服页面");
        if (fragment != null) {
            fragment.cancelNotification();
            fragment.notifyShowType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume and cleared again in onBackPressed and onDestroy.
        GlobalUtil.isCustomerServiceToTop = true;
    }

    /**
     * 显示拍照/相册选择对话框
     */
    public void showPhotoDialog() {
        // Returning while the dialog is showing keeps repeated calls from stacking two pickers. A
        // dismissed dialog is replaced by a new one.
        if (photoDialog != null && photoDialog.isShowing()) {
            return;
        }
        photoDialog = new Dialog(this, R.style.PhotoPickerDialog);

        View rootView = getLayoutInflater().inflate(R.layout.photo_dialog_picture, null);

        TextView takePhoto = (TextView) rootView.findViewById(R.id.photo_tv);
        TextView albumPhoto = (TextView) rootView.findViewById(R.id.photo_album_tv);
        TextView cancel = (TextView) rootView.findViewById(R.id.cancel_tv);
        photoDialog.setContentView(rootView);
        photoDialog.show();
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isFastDoubleClick filters out rapid repeat taps before the dialog
                // closes and the permission request starts.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                photoDialog.dismiss();
                launchPhotoPicker();
            }
        });
        albumPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                photoDialog.dismiss();
                // Request code 121 makes CustomerServiceUtilsActivity open the gallery picker. The
                // pick result goes to that activity, which passes the chosen path on as a
                // broadcast.
                startActivity(CustomerServiceUtilsActivity.getStartIntent(CustomerServiceActivity.this, 121));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
    }

    public void showFullScreenImage(String imagePath) {
        // Null or empty paths are ignored, and no image opens while the photo picker dialog is
        // showing.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (photoDialog != null && photoDialog.isShowing()) {
            return;
        }

        // Each call creates a new FullScreenImageDialog and replaces the stored one. openDialog
        // receives the arguments bundle built from the path.
        imageDialog = new FullScreenImageDialog();
        openDialog(imageDialog, imageDialog.getArgumentsBundle(imagePath));
    }

    private void launchPhotoPicker() {
        // Taking a photo starts with a camera permission request through the helper, not by
        // opening the camera directly. openCamera is the step that starts the 122 request.
        if (photoPickHelper != null) {
            photoPickHelper.requestCameraPermission();
        }
    }

    public void openCamera() {
        // Request code 122 makes CustomerServiceUtilsActivity launch the system camera and
        // broadcast the saved file path.
        startActivity(CustomerServiceUtilsActivity.getStartIntent(this, 122));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public void onBackPressed() {
        // When the fragment is no longer alive, the default back handling runs and the
        // customer-service flag keeps its current value.
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            super.onBackPressed();
            return;
        }
        GlobalUtil.isCustomerServiceToTop = false;
        // When opened from the main page, the fragment decides what back does. Otherwise the
        // service centre is launched with the right_in and right_out animations and this activity
        // finishes.
        if (jumpFromMain) {
            fragment.handleBack();
        } else {
            GlobalJumpUtil.launchServiceCenter(this);
            overridePendingTransition(R.anim.basic_transition_right_in, R.anim.basic_transition_right_out);
            finish();
        }
    }


    /**
     * Releases a WebView in a fixed order. It detaches the view from its parent, stops loading,
     * disables JavaScript, blanks the page, clears cache and history, and drops child views.
     * destroy comes last because a WebView should be detached and idle first and must not be used
     * afterwards.
     */
    private void releaseWebView(WebView webView) {
        Rlog.d("webActivity_back", "releaseWebView");
        if (webView == null) {
            Rlog.d("webActivity_back", "releaseWebView webView == null");
            return;
        }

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
            webView.loadUrl("about:blank"); // clearView() is deprecated on newer versions
        }
        // Passing false clears only the in-memory cache and leaves the disk cache files in place.
        webView.clearCache(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalUtil.isCustomerServiceToTop = false;
        // If the fragment is gone there is nothing more to release. Otherwise its WebView, if any,
        // is torn down after super.onDestroy has already run.
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }

        WebView carrierWebView = fragment.getWebView();
        if (carrierWebView != null) {
            releaseWebView(carrierWebView);
        }
    }
}
