package com.brivitor.libcommon.uiutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. Building the view runs, in order: initBefore (window set-up, kept
 * when the content is set), initOrRestoreState (with the saved state, else the arguments given by
 * DialogUtil/FragmentUtil openDialog), inflating getContentLayoutId, binding the @BindView fields,
 * inflateView. setWindow runs each time the dialog starts.
 */
public abstract class BaseDialog extends DialogFragment {

    /** The activity the dialog is attached to (set in onAttach). */
    protected Activity mActivity;
    /** The dialog's content view, set before inflateView runs. */
    protected View mRootView;
    /**
     * Set in onCreateView and released in onDestroyView, so bound fields are valid only between
     * the two.
     */
    private Unbinder unbinder;

    public abstract int getContentLayoutId();

    /** Window and dialog set-up before the content is inflated (getDialog() is available). */
    public abstract void initBefore();

    /** Reads the dialog's state: the saved state after re-creation, else the arguments. */
    protected void initOrRestoreState(Bundle savedInstanceState) {
    }

    /** Fills the bound views. */
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    /** Window size and place; called from onStart. */
    public void setWindow() {
    }

    /** True to host the content layout inside a full-size FrameLayout. */
    public boolean isAddContainer() {
        return false;
    }

    /** A request the dialog waited for is over: closes it while it is attached. */
    public void requestComplete() {
        // Dismissing with state loss allowed means a request that ends after onSaveInstanceState
        // does not throw.
        if (getActivity() != null && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, and then no window work
        // is done.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        TypedArray style = window == null ? null
                : window.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating});
        // Reads windowIsFloating from the dialog window's theme. It is false when the attribute is
        // absent.
        boolean floating = style != null && style.getBoolean(0, false);
        if (style != null) {
            style.recycle();
        }
        if (floating) {
            // Setting up a floating window's decor (when the content is set) sizes it to wrap
            // content, which dropped the size initBefore gave: start from that size, set the
            // decor up after initBefore's feature requests, and keep initBefore's size.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initBefore();
        if (floating) {
            // Captures the size initBefore set, e.g. MATCH_PARENT by 300 px, before the decor
            // set-up resets it.
            int width = window.getAttributes().width;
            int height = window.getAttributes().height;
            window.getDecorView();
            window.setLayout(width, height);
        }
        // After re-creation only the saved state is read, not the arguments. A subclass that reads
        // its arguments must also save them to keep them.
        initOrRestoreState(savedInstanceState != null ? savedInstanceState : getArguments());
        View view;
        if (isAddContainer()) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            // The frame fills the width and wraps the height. The inflated layout keeps its own
            // params inside the frame.
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            inflater.inflate(getContentLayoutId(), frame, true);
            view = frame;
        } else {
            // container is given only for layout params. It is not attached because the fragment
            // attaches the returned view itself.
            view = inflater.inflate(getContentLayoutId(), container, false);
        }
        mRootView = view;
        unbinder = ButterKnife.bind(this, view);
        inflateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog the fragment is not shown as one, so setWindow is skipped.
        if (getDialog() != null) {
            setWindow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
