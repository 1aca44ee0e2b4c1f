/*
 * Shows the user's gift bags by placing a MyGiftBagFragment in the shared activity layout, under a
 * toolbar whose title comes from a string resource.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.user.R;
import com.brivitor.user.view.impl.MyGiftBagFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "MyGiftBagActivty")
public class MyGiftBagActivity extends BaseLayoutActivity {

    /**
     * No extras are put on the intent, so every caller starts the same screen.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MyGiftBagActivity.class);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题
        setUpToolBar(R.id.title, this.getResources().getString(R.string.user_my_gift_bag));
        MyGiftBagFragment fragment = new MyGiftBagFragment();
        setUpFragment(fragment);
    }
}
