package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.user.R;
import com.brivitor.user.view.impl.PersonalDataFragment;
import com.viewanno.LaunchActivity;

/**
 * Hosts PersonalDataFragment (gender, birthday, area, education, profession).
 */
@LaunchActivity(activityName = "PersonalDataActivity")
public class PersonalDataActivity extends BaseLayoutActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PersonalDataActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "个人资料");
        setUpFragment(new PersonalDataFragment());
    }
}
