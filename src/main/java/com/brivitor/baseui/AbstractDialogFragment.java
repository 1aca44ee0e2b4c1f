/*
 * Base dialog fragment whose subclasses supply layout, gravity, size and cancel behaviour through
 * abstract getters that are read once in onCreate. onCreateView inflates the layout and hands the
 * root view to onViewInflated. onStart then applies the window attributes and binds any click
 * listeners that were queued before the view existed. Listeners registered while rootView is null
 * are kept in a SparseArray keyed by view id, where a later registration for the same id replaces
 * the earlier one. Once rootView exists, listeners attach immediately.
 */
package com.brivitor.baseui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brivitor.libbaseui.R;
import com.brivitor.libcommon.uiutil.DialogUtil;

public abstract class AbstractDialogFragment extends DialogFragment {
    private int layoutId;
    private int gravity;
    private int width;
    private int height;
    private boolean cancellable = true;
    private SparseArray<View.OnClickListener> onClickListeners = new SparseArray<>();
    protected View rootView;
    private Dialog dialog = null;

    @SuppressWarnings("DefaultFileTemplate")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass getters run here, before onCreateView, so their values must not depend on
        // anything set up later in the lifecycle; layoutId is needed by the inflate call.
        loadConfig();
    }

    /**
     * 子类定义的常量加载
     */
    private void loadConfig() {
        layoutId = getLayoutId();
        gravity = getGravity();
        width = getWidth();
        height = getHeight();
        cancellable = isCancellable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflating with attachToRoot false leaves placement to DialogFragment, which installs the
        // returned view as the dialog's content.
        rootView = inflater.inflate(layoutId, container, false);
        // Subclasses bind views here; rootView is already set, so setOnClickListener calls made
        // now attach directly instead of queueing.
        onViewInflated(rootView);
        dialog = getDialog();
        return rootView;
    }

    protected abstract void onViewInflated(View rootView);

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
        // Fallback for the case where getDialog() was still null during onCreateView.
        if (dialog == null) {
            dialog = getDialog();
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        // The cached dialog reference is cleared after the helper runs, so the fragment holds no
        // Dialog once detached.
        DialogUtil.preventDialogMemLeak(this);
        dialog = null;
    }

    /**
     * 设置窗口参数
     */
    private void applyWindowParams() {
        // The window is only adjusted once a dialog and its window exist; otherwise nothing is
        // applied and no queued listeners are bound.
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        //获取Dialog的window属性
        Window window = getDialog().getWindow();
        //如果window为null，则退出
        if (window == null) {
            return;
        }
        //设置可以Dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero means "not set": gravity 0 becomes CENTER and width or height 0 becomes
        // WRAP_CONTENT. For example, getWidth() returning 600 gives a 600-pixel-wide window, and
        // -1 (MATCH_PARENT) passes through unchanged.
        params.gravity = gravity == 0 ? Gravity.CENTER : gravity;
        params.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        window.setAttributes(params);
        //设置Dialog的背景色
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置底部，增加底部弹出动画
        if (gravity == Gravity.BOTTOM) {
            window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
        }
        setCancelable(cancellable);
        // This runs on every onStart, and the queue is never cleared, so queued listeners are
        // re-applied each time the dialog starts again.
        bindClickListeners();
    }

    /**
     * 视图全部加载完成之后调用，把所有的点击事件设置好
     */
    private void bindClickListeners() {
        for (int i = 0; i < onClickListeners.size(); i++) {
            setOnClickListener(onClickListeners.keyAt(i), onClickListeners.valueAt(i));
        }
    }

    /**
     * 给当前的Dialog设置点击事件监听
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        if (rootView == null) {
            // Before inflation the listener is queued; put on an existing id replaces the earlier
            // listener.
            onClickListeners.put(viewId, listener);
            return;
        }
        View view = rootView.findViewById(viewId);
        // Ids that are not in the inflated layout are ignored without error.
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }


    protected abstract int getLayoutId();

    protected abstract int getGravity();

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract boolean isCancellable();
}
