/*
 * Hosts AuthorizationManageFragment in the shared layout and decides where back goes. With the
 * back extra true, the toolbar back view and the hardware back key both open the main screen and
 * finish. With it false or absent, they take the normal back path. Unlike
 * AuthorizationInfoActivity, neither path here sets the pad-list refresh flag.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.view.impl.AuthorizationManageFragment;
import com.viewanno.LaunchActivity;

/**
 * 授权管理界面
 */
@LaunchActivity(activityName = "AuthorizationManageActivity")
public class AuthorizationManageActivity extends BaseLayoutActivity {
    public static final String BACK_STATE = "back";
    private Boolean back;

    /**
     * Leaves the extra out, so onCreate reads back as false.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AuthorizationManageActivity.class);
    }

    /**
     * The Boolean is unboxed when it is stored, so null must not be passed.
     */
    public static Intent getStartIntent(Context context, Boolean back) {
        Intent intent = new Intent(context, AuthorizationManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BACK_STATE, back);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_activity_layout_a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the listeners are created, since both the click handler and onKeyDown unbox
        // it.
        back = getIntent().getBooleanExtra(BACK_STATE, false);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_authorization_manage));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (back) {
                    GlobalJumpUtil.launchMain(mContext);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        setUpFragment(new AuthorizationManageFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event of a press; repeats from a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (back) {
                GlobalJumpUtil.launchMain(mContext);
                finish();
            } else {
                onBackPressed();
            }
        }
        return false;
    }
}
