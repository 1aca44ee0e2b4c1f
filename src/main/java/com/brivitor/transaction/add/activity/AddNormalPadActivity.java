/*
 * Sets the toolbar title from transaction_add_normal_pad and hosts AddNormalPadFragment, which
 * does the work of the screen.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.view.impl.AddNormalPadFragment;

/**
 * 获取普通云手机页面
 */
public class AddNormalPadActivity extends BaseLayoutActivity {

    /**
     * The intent has no extras because the fragment needs none from the caller.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddNormalPadActivity.class);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_add_normal_pad));
        AddNormalPadFragment addNormalPadFragment = new AddNormalPadFragment();
        setUpFragment(addNormalPadFragment);
    }
}
