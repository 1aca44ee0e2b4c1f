/*
 * Shows toasts through one static context set by init. The two show methods and showLong inflate a
 * shared toast layout, put the text in its TextView, center the toast and show it.
 * buildCustomToast instead returns a chainable builder that wraps a Toast around a caller's view.
 * Because every path reads the same static context, init must run first; until then showNewUi and
 * the rotated show return without doing anything.
 */
package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitor.libcommon.R;

/**
 * 功能描述：土司扩展类
 */
public class ToastHelper {


    /**
     * 这个context一定要是ApplicationContext!!!!!!!!!!!
     */
    private static Context mContext;

    /**
     * Replaces the context used by every later toast; passing null makes showNewUi and the rotated
     * show do nothing again.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * 短暂显示Toast提示(来自String) *
     */
    public static void show(String toast) {
        showNewUi(toast, false);
    }

    public static void showLong(String toast) {
        showNewUi(toast, true);
    }

    private static void showNewUi(String msg, boolean longTime) {
        // Null or empty text and a missing context both end the call before any view is inflated.
        if (TextUtils.isEmpty(msg) || mContext == null) {
            return;
        }
        Toast toastUi = new Toast(mContext);
        final RelativeLayout relativeLayout =
                (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_common_toast, null);
        final TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_toast);
        // Runs after each layout pass, once the width is known. If the text, measured on one line,
        // is wider than the view, it will wrap, so it is left-aligned; otherwise it is centered.
        // For example, text measuring 300px in a 250px-wide view gets left gravity.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(textView == null){
                    return;
                }
                TextPaint textPaint = textView.getPaint();
                // Makes the measurement use the size the view currently displays.
                textPaint.setTextSize(textView.getTextSize());
                if ((int) textPaint.measureText(textView.getText().toString()) > textView.getWidth()) {
                    textView.setGravity(Gravity.LEFT);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
            }
        });
        textView.setText(msg);
        toastUi.setGravity(Gravity.CENTER, 0, 0);
        toastUi.setView(relativeLayout);
        // longTime picks LENGTH_LONG; otherwise LENGTH_SHORT.
        toastUi.setDuration(longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toastUi.show();
    }

    /**
     * 参数rotation表示需要顺时针旋转的角度。
     */
    public static void show(String toast, float rotation) {
        // Unlike showNewUi, there is no empty-text check here, so an empty message still shows a
        // toast.
        if (mContext == null) {
            return;
        }
        Toast toastUi = new Toast(mContext);
        final RelativeLayout relativeLayout =
                (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_common_toast, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        final TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_toast);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(textView == null){
                    return;
                }
                TextPaint textPaint = textView.getPaint();
                textPaint.setTextSize(textView.getTextSize());
                if ((int) textPaint.measureText(textView.getText().toString()) > textView.getWidth()) {
                    textView.setGravity(Gravity.LEFT);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
            }
        });
        textView.setText(toast);
        toastUi.setGravity(Gravity.CENTER, 0, 0);
        // Rotation is in degrees clockwise about the view's pivot; for example, 90 makes the text
        // read top to bottom.
        relativeLayout.setRotation(rotation);
        toastUi.setView(relativeLayout);
        // No duration is set, so the Toast keeps the duration it was created with.
        toastUi.show();
    }

    public static ToastBuilder buildCustomToast(View view) {
        // Starts from the shared context with the view already set; callers chain the setters and
        // finish with show.
        return new ToastBuilder(mContext).setView(view);
    }

    /**
     * Each builder owns one Toast, and every setter returns the same builder so calls can be
     * chained.
     */
    public static class ToastBuilder {

        private Toast mToast;

        private ToastBuilder(Context context) {
            mToast = new Toast(context);
        }

        public ToastBuilder setView(View view) {
            mToast.setView(view);
            return this;
        }

        public ToastBuilder setDuration(int duration) {
            mToast.setDuration(duration);
            return this;
        }

        public ToastBuilder setGravity(int gravity, int xOffset, int yOffset) {
            mToast.setGravity(gravity, xOffset, yOffset);
            return this;
        }

        public ToastBuilder setMargin(float horizontalMargin, float verticalMargin) {
            mToast.setMargin(horizontalMargin, verticalMargin);
            return this;
        }

        public void show() {
            mToast.show();
        }
    }

}
