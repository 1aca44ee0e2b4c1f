/*
 * Dialog fragment configured by a Bundle rather than by subclass overrides. Builder creates a
 * chosen subclass reflectively and stores layout id, gravity, size, cancel flag and an extra
 * Bundle as fragment arguments. onCreate reads them back, preferring saved instance state over
 * arguments. onSaveInstanceState writes the same keys, so the configuration survives recreation.
 * Window setup and click-listener queueing follow the zero-means-default and queue-until-inflated
 * rules, and dismissal clears the listener queue.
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

public class BaseDialogFragment extends DialogFragment {
    private int layoutId;
    private int gravity;
    private int width;
    private int height;
    /**
     * Arbitrary value for callers through getObject and setObject; it is not written in
     * onSaveInstanceState, so it does not survive recreation.
     */
    private Object object;
    private boolean cancellable = true;
    protected View rootView;
    private Dialog dialog = null;
    private SparseArray<View.OnClickListener> onClickListeners = new SparseArray<>();

    /**
     * Caller-supplied Bundle passed through Builder.setExtraArguments and saved under "arguments"
     * for subclasses to read.
     */
    protected Bundle extraArguments;

    @SuppressWarnings("DefaultFileTemplate")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreState must run before onCreateView because the inflate call needs layoutId.
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreState and written in Builder.build.
        outState.putInt("layoutId", layoutId);
        outState.putInt("gravity", gravity);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putBundle("arguments", extraArguments);
        outState.putBoolean("cancellable", cancellable);
    }

    /**
     * 从保存的状态或参数中读取弹窗配置
     */
    private void restoreState(Bundle savedInstanceState) {
        // Saved state wins on recreation; on first creation the Builder's arguments are used. If
        // both are null, the fields keep their defaults: layoutId 0 and cancellable true.
        if (savedInstanceState == null)
            savedInstanceState = getArguments();

        if (savedInstanceState == null)
            return;

        // No explicit default is given here, so a missing key yields 0.
        layoutId = savedInstanceState.getInt("layoutId");
        gravity = savedInstanceState.getInt("gravity", 0);
        width = savedInstanceState.getInt("width", 0);
        height = savedInstanceState.getInt("height", 0);
        extraArguments = savedInstanceState.getBundle("arguments");
        // The default of true matches the field initializer and Builder's default.
        cancellable = savedInstanceState.getBoolean("cancellable", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Listeners registered before this assignment are queued and attached only when onStart
        // runs.
        rootView = inflater.inflate(layoutId, container, false);
        dialog = getDialog();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
        if (dialog == null) {
            dialog = getDialog();
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        DialogUtil.preventDialogMemLeak(this);
        dialog = null;
    }

    /**
     * 设置窗口参数
     */
    private void applyWindowParams() {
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
        // WRAP_CONTENT.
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
        // Runs on every onStart; the queue is emptied only by the dismiss methods.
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
        // Before inflation the listener is queued by view id, and a repeated id replaces the
        // earlier listener.
        if (rootView == null) {
            onClickListeners.put(viewId, listener);
            return;
        }
        View view = rootView.findViewById(viewId);
        // Ids not present in the layout are ignored without error.
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the queue is cleared; listeners already set on views are not removed.
        onClickListeners.clear();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Any exception from the superclass call is caught and discarded, so the queue is cleared
        // even when dismissal throws.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
        onClickListeners.clear();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }


    /**
     * 弹窗构建器辅助类
     */
    public static class Builder {

        /**
         * Required; build rejects a null value, and the class is created through its no-argument
         * constructor.
         */
        private Class<? extends BaseDialogFragment> subclass;
        private int layoutId;
        private int width;
        private int height;
        private int gravity;
        private boolean cancellable = true;
        private Bundle extraArguments;

        /**
         * Defaults, with zero gravity and zero sizes, produce a centred wrap-content dialog that
         * is cancellable.
         */
        public Builder() {

        }

        /**
         * 必须设置，弹窗实现类子类
         */
        public Builder setSubclass(@NonNull Class<? extends BaseDialogFragment> subclass) {
            this.subclass = subclass;
            return this;
        }

        /**
         * 布局id
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 指定弹窗显示区域位置
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 指定弹窗宽度
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * 指定弹窗高度
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 任意的可以用在子类弹窗中的参数
         */
        public Builder setExtraArguments(Bundle extraArguments) {
            this.extraArguments = extraArguments;
            return this;
        }

        /**
         * 这个方法的意思是点击空白处，弹窗是否消失
         *
         * @param cancellable 为true点击空白，消失，false点击空白无用
         */
        public Builder setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        /**
         * A missing subclass throws IllegalArgumentException. Reflection failures, such as an
         * inaccessible constructor or an abstract class, are printed and turned into a
         * NullPointerException.
         */
        public BaseDialogFragment build() throws NullPointerException {
            if (subclass == null) {
                throw new IllegalArgumentException("BaseDialogFragment: subclass must not be null!");
            }
            try {
                BaseDialogFragment baseDialogFragment = subclass.newInstance();
                Bundle args = new Bundle();
                // Same keys as restoreState reads, so onCreate picks these up when there is no
                // saved state.
                args.putInt("layoutId", layoutId);
                args.putInt("gravity", gravity);
                args.putInt("width", width);
                args.putInt("height", height);
                args.putBundle("arguments", extraArguments);
                args.putBoolean("cancellable", cancellable);
                baseDialogFragment.setArguments(args);
                return baseDialogFragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
            // Reached only after one of the two reflective exceptions was caught.
            throw new NullPointerException("BaseDialogFragment: Instantiate fragment instance failed.");
        }
    }
}
