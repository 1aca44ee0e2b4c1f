/*
 * Hosts the authorization screen for one pad. getStartIntent packs a PadBean into the intent
 * extras under PAD_TAG, and onCreate reads it back and hands it to an AuthorizationFragment that
 * fills the shared layout. The toolbar's back view returns through onBackPressed, which also hides
 * the soft keyboard. The help icon opens the guide screen with the same pad.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.view.impl.AuthorizationFragment;
import com.brivitor.transaction.purchase.activity.PadAuthorGuideActivity;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "AuthorizationActivity")
public class AuthorizationActivity extends BaseLayoutActivity {
    /**
     * Extras key that both getStartIntent and onCreate use, so the pad written by one is found by
     * the other.
     */
    public static final String PAD_TAG = "pad";
    @BindView(R2.id.title)
    TextView mTitleView;
    @BindView(R2.id.custom_service)
    ImageView mIvFunction;
    @BindView(R2.id.back)
    View mBackButton;
    private PadBean pad;

    /**
     * The pad travels as a Serializable inside a Bundle, so PadBean must stay serializable for the
     * extra to survive the intent.
     */
    public static Intent getStartIntent(Context context, PadBean pad) {
        Intent intent = new Intent(context, AuthorizationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAD_TAG, pad);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_activity_layout_a;
    }

    private TextView getTitleView() {
        return mTitleView;
    }

    private PadBean getPad() {
        return pad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title,getResources().getString(R.string.transaction_authorization));
        mBackButton.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                AuthorizationActivity.this.onBackPressed();
            }
        });
        // The help icon is a shared toolbar slot, so this activity sets its own image and makes it
        // visible.
        mIvFunction.setImageResource(R.drawable.transaction_icon_guide_help);
        mIvFunction.setVisibility(View.VISIBLE);
        // Read before setUpFragment so the fragment and the help-click handler see the same pad;
        // it is null when the intent was not built by getStartIntent.
        pad = (PadBean) getIntent().getSerializableExtra(PAD_TAG);
        setUpFragment(AuthorizationFragment.newInstance(pad));
    }

    @OnClick({R2.id.back, R2.id.custom_service})
    public void onViewClicked(View view) {
        // Drops a tap that ClickUtil judges too soon after the previous one.
        if(ClickUtil.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.back) {
            Rlog.d("AuthorizationActivity", "onBackPressed");
            onBackPressed();
        } else if (id == R.id.custom_service) {
            Rlog.d("AuthorizationActivity", "custom_service");
            // Opens the guide with 0 and the pad read in onCreate; AuthorizationInfoActivity uses
            // a different launcher and passes 1.
            launchActivity(PadAuthorGuideActivity.getAuthorStartIntent(mContext, 0, pad));
        }
    }

    @Override
    public void onBackPressed() {
        // Hides any soft keyboard still shown for this activity once the default back handling has
        // run.
        super.onBackPressed();
        InputMethodUtil.hideActivitySoftInput(this);
    }
}
