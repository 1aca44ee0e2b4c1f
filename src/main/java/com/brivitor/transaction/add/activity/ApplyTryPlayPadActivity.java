/*
 * Sets the toolbar title from transaction_add_test_game_pad and hosts ApplyTryPlayPadFragment,
 * which handles the trial request.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.view.impl.ApplyTryPlayPadFragment;

/**
 * 申请试玩云手机
 */
public class ApplyTryPlayPadActivity extends BaseLayoutActivity {


    /**
     * The intent has no extras; the fragment needs nothing from the caller.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ApplyTryPlayPadActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_add_test_game_pad));
        ApplyTryPlayPadFragment applyTryPlayPadFragment = new ApplyTryPlayPadFragment();
        setUpFragment(applyTryPlayPadFragment);
    }

}
