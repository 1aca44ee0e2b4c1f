/*
 * A full-screen, transparent, title-less dialog that downloads one image from a URL in its
 * arguments, shows it in a zoomable view, and offers back and save buttons. onActivityCreated
 * reads the URL and downloads the bitmap on a pool thread. It then sends the result as a message
 * to handleMessage, which shows the image, or shows a toast and dismisses. The shown bitmap stays
 * in a field so saveImage can write it once storage permission is granted, and onDetach recycles
 * it. When permission is refused, a prompt leads to this app's page in system settings.
 */
package com.brivitor.webview.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.ZoomImageView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.PermissionUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.webview.R;
import com.brivitor.webview.helper.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FullScreenImageDialog extends BaseDialog implements BaseOuterHandler.IMsgCallback {

    /**
     * Argument key that getArgumentsBundle writes the URL under and onActivityCreated reads it
     * back from.
     */
    public static final String IMAGE_URL_TAG = "imageUrl";
    ZoomImageView imageView;
    AVLoadingIndicatorView loadingView;
    private String imageUrl;
    /**
     * The what code of a finished-download message; handleMessage ignores any other code.
     */
    private final int mode = 1;

    /**
     * Bitmap currently shown. It is set only in handleMessage, read by saveImage, and recycled and
     * cleared in onDetach.
     */
    private Bitmap bitmap = null;

    /**
     * Given this dialog as its IMsgCallback, so messages sent from the download thread are handled
     * by handleMessage.
     */
    private BaseOuterHandler<FullScreenImageDialog> handler = new BaseOuterHandler<>(this);

    public FullScreenImageDialog() {

    }

    /**
     * Builds the arguments for a new instance; a null URL is stored as is, and saveImage later
     * returns early for an empty URL.
     */
    public Bundle getArgumentsBundle(@Nullable String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL_TAG, imageUrl);
        return bundle;
    }

    @Override
    public void initBefore() {
        // Drops the title, the decor padding and the default background so the layout can cover
        // the whole screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            // Applied again on each start as well as in initBefore; a missing dialog or window is
            // skipped.
            if (null != window)
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.webview_dialog_full_screen_image;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = (ZoomImageView) mRootView.findViewById(R.id.iv_content);
        loadingView = (AVLoadingIndicatorView) mRootView.findViewById(R.id.load_gif_view);
        mRootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                dismiss();
            }
        });
        mRootView.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存图片
                saveImage();
            }
        });
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The URL comes only from the arguments; without a bundle, imageUrl stays null and that
        // null is what gets downloaded.
        Bundle bundle = getArguments();
        if (null != bundle) {
            imageUrl = bundle.getString(IMAGE_URL_TAG);
        }
        // Downloads off the main thread. obj stays null when the bitmap is null or already
        // recycled, and handleMessage treats a null obj as a failed load.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageLoader.downloadBitmap(imageUrl);
                Message message = handler.obtainMessage();
                message.what = mode;
                if (null != bitmap && !bitmap.isRecycled()) {
                    message.obj = bitmap;
                }
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // The download can finish after the dialog is dismissed or detached; the message is then
        // dropped and the views are not touched.
        if (!isAdded() || getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        if (mode == msg.what) {
            // Stored so that saveImage can write it and onDetach can free it.
            bitmap = (Bitmap) msg.obj;
            if (null != bitmap) {
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            } else {
                // A failed load closes the dialog instead of leaving the loading indicator
                // spinning.
                ToastHelper.show("加载失败");
                dismiss();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Frees the pixels; clearing the field keeps saveImage from reaching a recycled bitmap.
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // mActivity is cast to FragmentActivity for RxPermissions, so the host must be one. The
        // catch blocks only log what is thrown while the request is set up.
        if (null == mActivity) {
            return;
        }
        try {
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) mActivity);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // RxPermissions emits true here only when both requested permissions
                            // are granted.
                            if (aBoolean) {
                                // With no URL nothing was loaded, so there is nothing to save.
                                if (TextUtils.isEmpty(imageUrl)) {
                                    return;
                                }
                                List<String> perms = new ArrayList<>();
                                perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // The grant is checked a second time through PermissionUtil; if
                                // that check fails, the settings prompt is shown instead of
                                // saving.
                                if (!PermissionUtil.hasPermission(mActivity, perms.toArray(new String[0]))) {
                                    showPermissionDialog();
                                    return;
                                }
                                // A bitmap that is still loading, failed or was recycled is
                                // skipped without a toast; otherwise the result of
                                // saveBitmapToFile picks the toast.
                                if (null != bitmap && !bitmap.isRecycled()) {
                                    boolean isSaved = ImageLoader.saveBitmapToFile(bitmap);
                                    if (isSaved) {
                                        ToastHelper.show("保存成功");
                                    } else {
                                        ToastHelper.show("保存失败");
                                    }
                                }
                            } else {
                                showPermissionDialog();
                            }
                        }
                    });

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Shows a two-button explanation of the storage permission; the OK button opens this app's
     * details page in system settings through a package URI.
     */
    private void showPermissionDialog() {
        final BasicDialog basicDialog = new BasicDialog();
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", SingletonHolder.APPLICATION.getPackageName(), null));
                startActivity(intent);
            }
        });
        FragmentUtil.openDialog(getActivity().getSupportFragmentManager(), basicDialog, basicDialog.getArgumentsBundle(11, "储存权限是必需的，否则我们无法为你下载图片", null, null, null, "设置权限", "不用了"));
    }
}
