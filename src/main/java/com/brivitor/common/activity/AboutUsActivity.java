package com.brivitor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.common.R;
import com.brivitor.common.fragment.AboutUsFragment;

/**
 * About the app: AboutUsFragment (version, channel, statement, agreement, service number).
 */
public class AboutUsActivity extends BaseLayoutActivity {

    /**
     * Carries no extras; the screen needs none.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        // The toolbar is set up against R.id.title, so this layout must contain that view.
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "关于我们");
        setUpFragment(new AboutUsFragment());
    }
}
