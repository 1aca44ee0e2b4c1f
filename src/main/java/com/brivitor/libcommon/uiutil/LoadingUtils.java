package com.brivitor.libcommon.uiutil;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

/**
 * Drives a screen's loading panel: the panel with its moving indicator and hint text covers the
 * content while loading; success hides it and shows the content (then onSuccess), failure stops
 * the indicator, shows the message and the refresh button.
 */
public abstract class LoadingUtils {

    /**
     * Any of these views may be null, and every step skips a null one.
     */
    private final View loadLayout;
    private final View contentLayout;
    private final TextView hintView;
    private final AVLoadingIndicatorView indicatorView;
    private final View refreshButton;
    private final String defaultHint;

    public LoadingUtils(View loadLayout, View contentLayout, TextView hintView,
                        AVLoadingIndicatorView indicatorView, String defaultHint) {
        // Without a refresh button, failureLoad shows only the message.
        this(loadLayout, contentLayout, hintView, indicatorView, null, defaultHint);
    }

    public LoadingUtils(View loadLayout, View contentLayout, TextView hintView,
                        AVLoadingIndicatorView indicatorView, View refreshButton) {
        // Without a default hint, starLoad() and an empty hint both show "".
        this(loadLayout, contentLayout, hintView, indicatorView, refreshButton, null);
    }

    public LoadingUtils(View loadLayout, View contentLayout, TextView hintView,
                        AVLoadingIndicatorView indicatorView, View refreshButton, String defaultHint) {
        this.loadLayout = loadLayout;
        this.contentLayout = contentLayout;
        this.hintView = hintView;
        this.indicatorView = indicatorView;
        this.refreshButton = refreshButton;
        this.defaultHint = defaultHint == null ? "" : defaultHint;
    }

    /** Starts loading with the default hint. */
    public void starLoad() {
        starLoad(defaultHint);
    }

    /** Starts loading with the hint text (the default hint when empty). */
    public void starLoad(String hint) {
        setVisibility(loadLayout, View.VISIBLE);
        setVisibility(contentLayout, View.GONE);
        setVisibility(refreshButton, View.GONE);
        if (hintView != null) {
            // An empty or null hint falls back to defaultHint, which is "" when none was given.
            hintView.setText(TextUtils.isEmpty(hint) ? defaultHint : hint);
            hintView.setVisibility(View.VISIBLE);
        }
        if (indicatorView != null) {
            indicatorView.show();
        }
    }

    /** Loading is done: the panel goes, the content shows, onSuccess runs. */
    public void successLoad() {
        // stopLoad comes first, so the panel is gone before the content shows and onSuccess runs.
        stopLoad();
        setVisibility(contentLayout, View.VISIBLE);
        onSuccess();
    }

    /** Loading failed: the indicator stops, the message and the refresh button show. */
    public void failureLoad(String message) {
        if (indicatorView != null) {
            // The indicator hides but the panel stays, so only the message and the refresh button
            // are left.
            indicatorView.hide();
        }
        setVisibility(loadLayout, View.VISIBLE);
        if (hintView != null) {
            // The message is shown as given, null or empty included. The default hint is not used
            // here.
            hintView.setText(message);
            hintView.setVisibility(View.VISIBLE);
        }
        setVisibility(refreshButton, View.VISIBLE);
    }

    /** Hides the panel without calling onSuccess. */
    public void stopLoad() {
        // Leaves the content view as it is; successLoad is what shows it.
        if (indicatorView != null) {
            indicatorView.hide();
        }
        setVisibility(loadLayout, View.GONE);
        setVisibility(refreshButton, View.GONE);
    }

    public abstract void onSuccess();

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
