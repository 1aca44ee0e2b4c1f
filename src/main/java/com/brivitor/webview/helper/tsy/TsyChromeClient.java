/*
 * Bridges a WebView's page events to its hosting AppCompatActivity: page titles go to
 * WebActivity.setupTitle, and file-chooser requests from the page run a storage-permission check
 * and then an image picker. The page's pending callback is held in one of two fields, single-URI
 * or URI-array, from the request until it is answered. The activity result comes back through
 * handleActivityResult, which answers and clears the callback, while a cancel answers it with
 * null. If permission is denied, a dialog offers to ask again or cancel, and detachActivity drops
 * the activity so later title and dialog calls stop early.
 */
package com.brivitor.webview.helper.tsy;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivitor.basic.global.RequestCodes;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.webview.activity.WebActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class TsyChromeClient extends WebChromeClient {
    private AppCompatActivity activity;

    /**
     * Pending callback for the single-URI chooser entry points; set in requestStoragePermission
     * and cleared once answered.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback from onShowFileChooser; answered with an array or null in handleResultUris
     * or cancelChooser, then cleared.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * When false, received titles are ignored and this client never calls setupTitle.
     */
    private boolean titleEnabled;

    public TsyChromeClient(AppCompatActivity activity, boolean titleEnabled) {
        this.activity = activity;
        this.titleEnabled = titleEnabled;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (!titleEnabled) {
            return;
        }

        Rlog.d("webUrl", "onReceivedTitle:" + title);

        if (activity == null || activity.isFinishing()) return;

        // isDestroyed exists only from API 17, so older versions rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }

        // Only a WebActivity has setupTitle; any other host gets no title update.
        if (!(activity instanceof WebActivity)) return;

        try {
            ((WebActivity) activity).setupTitle(new String(title.getBytes("UTF-8"),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    //以下代码用于处理Android 选取文件
    public void openChooser(ValueCallback<Uri> valueCallback) {
        requestStoragePermission(valueCallback, null, false);
    }

    public void openChooser(ValueCallback valueCallback, String acceptType) {
        requestStoragePermission(valueCallback, null, false);
    }

    public void openChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        requestStoragePermission(valueCallback, null, false);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client will answer filePathCallback, which
        // happens in handleResultUris or cancelChooser.
        requestStoragePermission(null, filePathCallback, true);
        return true;
    }

    /**
     * Stores the callback first so that a grant, a denial followed by cancel, or a retry all find
     * it; a retry from the dialog calls back in here with the same arguments.
     */
    private void requestStoragePermission(final ValueCallback<Uri> singleCallback, final ValueCallback<Uri[]> arrayCallbacks, final boolean fileArrayMode) {
        if (fileArrayMode) {
            this.filePathCallbacks = arrayCallbacks;
        } else {
            this.filePathCallback = singleCallback;
        }

        try {
            // RxPermissions emits one Boolean for the single requested permission: true opens the
            // picker, false shows the explaining dialog. Exceptions and Errors thrown while
            // setting this up are only logged, and the stored callback then stays pending.
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handlePermissionResult((Boolean) o);
                        }

                        public void handlePermissionResult(Boolean result) throws Exception {
                            if (result) {
                                // 权限申请成功
                                launchFilePicker();
                            } else {
                                // 权限申请失败
                                try {
                                    showPermissionDialog(singleCallback, arrayCallbacks, fileArrayMode);
                                } catch (Exception e) {
                                    SystemPrintUtil.out(e.getMessage());
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e1) {
            SystemPrintUtil.out(e1.getMessage());
        }
    }

    /**
     * Both listeners are set before the activity checks; when the activity is gone, the method
     * returns without a dialog and the stored callback stays pending.
     */
    private void showPermissionDialog(final ValueCallback<Uri> singleCallback, final ValueCallback<Uri[]> arrayCallbacks, final boolean fileArrayMode) {
        BasicDialog basicDialog = new BasicDialog();
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                requestStoragePermission(singleCallback, arrayCallbacks, fileArrayMode);
            }
        });
        basicDialog.setonCancelClickedListener(new BasicDialog.onCancelClickedListener() {
            @Override
            public void onCancelClicked() {
                cancelChooser();
            }
        });

        if (activity == null || activity.isFinishing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }

        String msg = "选择图片需要存储权限，否则无法为您上传";
        String title = null;
        String icon = null;
        String tid = null;
        String okLabel = "获取权限";
        String cancelLabel = "不用了";
        // The message and the two button labels are passed to BasicDialog.getArgumentsBundle, with
        // null for title, icon and tid.
        basicDialog.setArguments(basicDialog.getArgumentsBundle(11, msg, title, icon, tid, okLabel, cancelLabel));
        basicDialog.show(activity.getSupportFragmentManager(), basicDialog.getClass().getSimpleName());
    }


    /**
     * Opens a chooser for openable images. The result reaches the activity's onActivityResult,
     * which has to hand it to handleActivityResult for the page to get its file.
     */
    private void launchFilePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), RequestCodes.Web.RESULT_CODE_FILE_CHOOSER);
    }

    /**
     * Answers whichever callbacks are pending with null and clears them, so the page sees a
     * cancelled choice and the next request starts with empty fields.
     */
    private void cancelChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        }
    }

    ///////////////////////////////////////////////
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // A resultCode of 0 (RESULT_CANCELED) cancels the pending chooser before the request code
        // is checked, so a cancelled result for any request also clears it.
        if (resultCode == 0) {
            cancelChooser();
            return;
        }
        if (requestCode != RequestCodes.Web.RESULT_CODE_FILE_CHOOSER) return;
        // With no pending callback there is nothing to answer.
        if (this.filePathCallback == null &&
                this.filePathCallbacks == null) return;

        Uri result = null;

        // Any result code other than RESULT_OK, or a missing intent, leaves result null.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        // With no data URI the method stops here, and the pending callback stays stored.
        if (result == null) return;

        Rlog.e("onActivityResult", result.toString());
        String imagePath = FileUriUtil.getPath(activity, result);
        // getPath may return null. The path is then not logged, and the callback is still
        // answered.
        if (imagePath != null) {
            Rlog.e("onActivityResult", imagePath);
            File file = new File(imagePath);
            Rlog.e("onActivityResult", "fileSize=" + file.length());
        }

        // Array mode wins when both fields are set; handleResultUris rereads the intent so
        // multiple selections are kept, while single mode gets only getData().
        if (this.filePathCallbacks != null) {
            handleResultUris(requestCode, resultCode, intent);
        } else {
            if (this.filePathCallback != null) {
                try {
                    this.filePathCallback.onReceiveValue(result);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
                this.filePathCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleResultUris(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RequestCodes.Web.RESULT_CODE_FILE_CHOOSER || this.filePathCallbacks == null) {
            return;
        }

        Uri[] result = null;

        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            //多选文件
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }

            // A non-null data string replaces any ClipData array with a one-element array, so when
            // both are present only the single URI is sent.
            if (dataString != null) {
                result = new Uri[] { Uri.parse(dataString) };
            }
        }

        try {
            // Exceptions from the page callback are only logged, and the field is cleared
            // afterwards either way, so the callback is answered at most once.
            this.filePathCallbacks.onReceiveValue(result);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        this.filePathCallbacks = null;
    }

    /**
     * Clears the activity reference: onReceivedTitle and showPermissionDialog then return early,
     * and pending callbacks are left as they are.
     */
    public void detachActivity() {
        this.activity = null;
    }
}
