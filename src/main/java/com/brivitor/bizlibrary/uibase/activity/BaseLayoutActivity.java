package com.brivitor.bizlibrary.uibase.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitor.bizlibrary.R;

/**
 * Activity on the standard frame: a title bar (R.id.toolbar with back, title, custom_service and
 * tv_function) over R.id.fragmentContainer. Unless useCustomLayout is true, the layout from
 * getMainViewLayoutId is inflated into the container; setUpFragment puts a fragment there
 * instead. A layout without those ids is used as it is.
 */
public abstract class BaseLayoutActivity extends BaseActivity {
    private ProgressDialog mLoadingDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_activity_layout_a;
    }

    protected int getMainViewLayoutId() {
        return 0;
    }

    protected boolean useCustomLayout() {
        return false;
    }

    /**
     * Screens that fill their main view only after a request say so; the frame itself shows no
     * loading layout of its own.
     */
    protected boolean isNeedLoadingLayout() {
        return false;
    }

    /**
     * True gives the white title bar with dark title text instead of the layout's own colours.
     */
    protected boolean useNewStyleToobar() {
        return false;
    }

    @Override
    protected void initContentView() {
        int layoutId = getContentLayoutId();
        // This replaces BaseActivity's version, so returning here skips both setContentView and
        // ButterKnife binding.
        if (layoutId == 0) {
            return;
        }
        setContentView(layoutId);
        if (!useCustomLayout()) {
            int mainLayoutId = getMainViewLayoutId();
            View container = findViewById(R.id.fragmentContainer);
            // Inflation needs both a main layout and a container that is a ViewGroup. Otherwise
            // the container stays empty.
            if (mainLayoutId != 0 && container instanceof ViewGroup) {
                // The main layout is attached into the container, so its views are found by
                // ButterKnife below.
                getLayoutInflater().inflate(mainLayoutId, (ViewGroup) container, true);
            }
        }
        setUpBackButton();
        // Binds last, after the main layout is inflated, so fields in it are bound too.
        ButterKnife.bind(this);
    }

    private void setUpBackButton() {
        View back = findViewById(R.id.back);
        // Layouts without a back view simply get no handler.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setUpToolBar(int titleViewId, String title) {
        // Sets the back handler again, which only replaces the same listener.
        setUpBackButton();
        View titleView = findViewById(titleViewId);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
            if (useNewStyleToobar()) {
                ((TextView) titleView).setTextColor(Color.BLACK);
            }
        }
        // The bar colour changes only when the layout has R.id.toolbar.
        if (useNewStyleToobar()) {
            View toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setBackgroundColor(Color.WHITE);
            }
        }
    }

    public void setUpToolBarRightText(int textViewId, String text) {
        View view = findViewById(textViewId);
        // The view is made visible only when it is a TextView. Other views are left as they were.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setUpFragment(Fragment fragment) {
        // Allows commits after state is saved, without throwing. Such a change may be lost when
        // the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    /**
     * Replaces the fragment shown in the container (the screen's next step).
     */
    public void updateFragment(Fragment fragment) {
        setUpFragment(fragment);
    }

    /**
     * Shows a modal loading dialog with message until stopLoading.
     */
    public void showLoading(String message) {
        // Showing a dialog on a finishing activity could fail, so the call is ignored then.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Not cancelable, so only stopLoading closes it. One dialog is reused and only its
            // message changes.
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    public void stopLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog does not outlive its activity.
        stopLoading();
        super.onDestroy();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }
}
