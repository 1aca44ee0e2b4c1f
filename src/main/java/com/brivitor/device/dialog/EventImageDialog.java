/*
 * Shows one image from a URL in an untitled dialog with a transparent window, and tracks in a
 * shared static flag whether such a dialog is up. The url is restored in initOrRestoreState and
 * loaded through Fresco in inflateView, and a missing url closes the dialog at once. Taps on the
 * image or the close button reach onViewClicked through the bound listeners. An image tap only
 * notifies its listener, while a close tap notifies its listener and then dismisses.
 */
package com.brivitor.device.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class EventImageDialog extends BaseDialog {
    public static final String URL_TAG = "url";
    public static final String CONTENT_TAG = "content";
    private String url;
    @BindView(R2.id.dialog_image)
    SimpleDraweeView mDialogIv;
    @BindView(R2.id.dialog_image_close)
    ImageView mIvDialogClose;
    private ImageClickListener imageClickListener;
    private CloseClickListener closeClickListener;
    /**
     * Static, so every instance shares it: false from show until dismiss or onDismiss, so callers
     * can check it before opening another.
     */
    public static boolean canEventImageDialogShow = true;


    /**
     * Stores the url under URL_TAG, and the bundle is only returned, not attached to this dialog.
     */
    public Bundle getArgumentsBundle(@Nullable String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_TAG, url);
        return bundle;
    }

    @Override
    public void initBefore() {
        // The title feature must be requested before the content is set, and the transparent
        // background leaves only the layout's own drawing visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_event_image;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no url there is nothing to load, so the dialog closes itself instead of showing an
        // empty frame.
        if (url == null) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }
        Uri uri = Uri.parse(url);
        // Auto-play starts animated images as soon as they load.
        AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        //自动播放
                        .setAutoPlayAnimations(true)
                        .build();
        mDialogIv.setController(controller);
    }

    @OnClick({R2.id.dialog_image, R2.id.dialog_image_close})
    public void onViewClicked(View view) {
        // This time check runs in addition to the binding's own debouncing.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.dialog_image) {
            if (imageClickListener != null) {
                imageClickListener.onImageClick();
            }

        } else if (i == R.id.dialog_image_close) {
            if (closeClickListener != null) {
                closeClickListener.onCloseClick();
            }
            dismiss();
        }
    }

    protected void onImageClicked() {

    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // The url comes from whatever bundle the base class passes; a bundle without URL_TAG
        // leaves url null, which inflateView treats as nothing to show.
        url = savedInstanceState.getString(URL_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Runs on every resume, so a style passed earlier to setAnimations is replaced by this
            // default when the dialog resumes.
            getDialog().getWindow().setWindowAnimations(R.style.device_mystyle);
        }
    }

    /**
     * 设置dialog动画，里面有默认动画
     */
    public void setAnimations(@StyleRes int resId) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(resId);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        canEventImageDialogShow = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is reset in both dismiss and onDismiss, so it returns to true whether the
        // dialog is closed from code or by the system.
        canEventImageDialogShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        canEventImageDialogShow = true;
    }

    public void setImageClickeListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setCloseClickListener(CloseClickListener listener) {
        this.closeClickListener = listener;
    }

    public interface ImageClickListener {
        void onImageClick();
    }

    public interface CloseClickListener {
        void onCloseClick();
    }
}
