/*
 * Shows the detail of one grant. The start intent carries a GrantListBean plus two flags, and
 * onCreate picks one of two detail fragments from the grant's mode, passing cancelBack on to it.
 * The back flag decides how leaving works: when it is set, both the toolbar back view and the
 * hardware back key open the main screen, set the pad-list refresh flag and finish; otherwise they
 * use normal back handling. The help icon forwards the grant and both flags to the guide screen.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.view.impl.AccountAuthorizationDetailsFragment;
import com.brivitor.transaction.add.view.impl.AuthorizationDetailsFragment;
import com.brivitor.transaction.purchase.activity.PadAuthorGuideActivity;
import com.viewanno.LaunchActivity;

/**
 * 详情
 */
@LaunchActivity(activityName = "AuthorizationInfoActivity")
public class AuthorizationInfoActivity extends BaseLayoutActivity {
    public static final String GRANT_LIST = "grantList";
    private GrantListBean grantList;
    public static final String BACK_STATE = "back";
    private Boolean back;
    public static final String CANCEL_BACK_STATE = "cancel_back";
    private Boolean cancelBack;

    /**
     * putBoolean unboxes back and cancelBack, so neither may be null.
     */
    public static Intent getStartIntent(Context context, GrantListBean grantList, Boolean back, Boolean cancelBack) {
        Intent intent = new Intent(context, AuthorizationInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GRANT_LIST, grantList);
        bundle.putBoolean(BACK_STATE, back);
        bundle.putBoolean(CANCEL_BACK_STATE, cancelBack);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title,"授权信息");
        grantList = (GrantListBean) getIntent().getSerializableExtra(GRANT_LIST);
        // A missing grant ends the activity at once with a toast saying the authorization info is
        // empty; the return keeps the flags and listeners below from being set up.
        if (grantList == null) {
            ToastHelper.show("授权信息为空");
            finish();
            return;
        }
        // Missing extras read as false, which selects ordinary back handling.
        back = getIntent().getBooleanExtra(BACK_STATE, false);
        cancelBack = getIntent().getBooleanExtra(CANCEL_BACK_STATE, false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (back) {
                    GlobalJumpUtil.launchMain(mContext);
                    // Only this path sets the shared GlobalUtil.needRefreshPadList flag; ordinary
                    // back leaves it alone.
                    GlobalUtil.needRefreshPadList = true;
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        ImageView mIvFunction = findViewById(R.id.custom_service);
        mIvFunction.setImageResource(R.drawable.transaction_guide_help);
        mIvFunction.setVisibility(View.VISIBLE);
        mIvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                launchActivity(PadAuthorGuideActivity.getAuthorInfoStartIntent(mContext, 1, grantList, back, cancelBack));
            }
        });
        // Grant mode "2" selects AuthorizationDetailsFragment; any other mode, or a missing
        // GrantBean, falls through to AccountAuthorizationDetailsFragment.
        if (grantList.getGrantBean() != null && "2".equals(grantList.getGrantBean().getmGrantMode())){
            setUpFragment(AuthorizationDetailsFragment.newInstance(grantList, cancelBack));
        }else {
            setUpFragment(AccountAuthorizationDetailsFragment.newInstance(grantList, cancelBack));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so key auto-repeat cannot launch the
        // main screen several times.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (back) {
                GlobalJumpUtil.launchMain(mContext);
                GlobalUtil.needRefreshPadList = true;
                finish();
            } else {
                onBackPressed();
            }
        }
        return false;
    }
}
