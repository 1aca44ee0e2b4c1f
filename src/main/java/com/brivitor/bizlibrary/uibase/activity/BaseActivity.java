package com.brivitor.bizlibrary.uibase.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.brivitor.libcommon.uiutil.DialogUtil;

/**
 * Root of the app's activities: sets the layout named by getContentLayoutId (none when it is 0)
 * and binds the subclass's views with ButterKnife.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected FragmentActivity mContext;

    protected abstract int getContentLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initContentView, so subclasses can use mContext while building their views.
        mContext = this;
        initContentView();
    }

    protected void initContentView() {
        int layoutId = getContentLayoutId();
        // With 0 the subclass sets its own view, and ButterKnife binding is skipped too.
        if (layoutId != 0) {
            setContentView(layoutId);
            // Binding comes after setContentView, because ButterKnife finds views in the layout
            // already set.
            ButterKnife.bind(this);
        }
    }

    public void openDialog(DialogFragment dialog, Bundle args) {
        DialogUtil.openDialog(this, dialog, args);
    }
}
