/*
 * Shows a usage guide image before the authorization screens and, on close, decides which of those
 * screens to open. Callers build the launch Intent with getAuthorStartIntent, which carries a
 * PadBean, or with getAuthorInfoStartIntent, which carries a GrantListBean and two back flags.
 * onCreate reads every extra back into fields. The close button opens a next screen only on the
 * first close, tracked by the first_come_author preference, and every close finishes the guide.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.activity.AuthorizationActivity;
import com.brivitor.transaction.add.activity.AuthorizationInfoActivity;
import com.viewanno.LaunchActivity;

/**
 * 使用指南
 */

@LaunchActivity(activityName = "PadAuthorGuideActivity")
public class PadAuthorGuideActivity extends BaseActivity {

    /**
     * Extra keys written by the two Intent factories and read in onCreate; flag uses a literal key
     * instead.
     */
    public static final String PAD_TAG = "pad";
    public static final String GRANT_LIST = "grantList";
    public static final String BACK_STATE = "back";
    public static final String CANCEL_BACK_STATE = "cancel_back";

    @BindView(R2.id.use_guide_close)
    TextView mUseGuideClose;
    @BindView(R2.id.iv_guide)
    ImageView mUseGuideIV;

    private PadBean pad;
    private GrantListBean grantList;
    /**
     * 0 picks AuthorizationActivity on the first close; any other value picks
     * AuthorizationInfoActivity.
     */
    private int flag;
    private Boolean back;
    private Boolean cancelBack;

    public static Intent getAuthorStartIntent(Context context, int flag, PadBean pad) {
        Intent intent = new Intent(context, PadAuthorGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAD_TAG, pad);
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getAuthorInfoStartIntent(Context context, int flag, GrantListBean grantListBean, boolean back, boolean cancelBack) {
        Intent intent = new Intent(context, PadAuthorGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GRANT_LIST, grantListBean);
        bundle.putBoolean(BACK_STATE, back);
        bundle.putInt("flag", flag);
        bundle.putBoolean(CANCEL_BACK_STATE, cancelBack);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_pad_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to flag 0, null beans and false booleans, so an Intent from
        // getAuthorStartIntent leaves grantList null and both back flags false.
        flag = getIntent().getIntExtra("flag", 0);
        pad = (PadBean) getIntent().getSerializableExtra(PAD_TAG);
        grantList = (GrantListBean) getIntent().getSerializableExtra(GRANT_LIST);
        back = getIntent().getBooleanExtra(BACK_STATE, false);
        cancelBack = getIntent().getBooleanExtra(CANCEL_BACK_STATE, false);
        setupViews();
    }

    private void setupViews() {
        mUseGuideIV.setBackgroundResource(R.drawable.transaction_auth_use);
        mUseGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;

                // The preference defaults to true, so the first close after it was never set sees
                // first, clears it, then launches. Later closes go straight to finish.
                boolean first = (Boolean) CCSPUtil.get(mContext, "first_come_author", true);
                if (first) {
                    if (flag == 0) {
                        CCSPUtil.put(mContext, "first_come_author", false);
                        startActivity(AuthorizationActivity.getStartIntent(getBaseContext(), pad));
                    } else {
                        CCSPUtil.put(mContext, "first_come_author", false);
                        startActivity(AuthorizationInfoActivity.getStartIntent(getBaseContext(), grantList, back, cancelBack));
                    }

                }
                // Runs on every click that passes the double-click check, whether or not another
                // screen was started.
                finish();
            }
        });
    }

}
