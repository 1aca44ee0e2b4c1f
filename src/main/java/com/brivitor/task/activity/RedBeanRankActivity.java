package com.brivitor.task.activity;

import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.task.R;
import com.brivitor.task.view.impl.RedBeanRankFragment;
import com.viewanno.LaunchActivity;

/**
 * The red-bean ranking screen: the title bar over the two-tab ranking fragment.
 */
@LaunchActivity(activityName = "RedBeanRankActivity")
public class RedBeanRankActivity extends BaseLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title shown on the toolbar found by R.id.title.
        setUpToolBar(R.id.title, "红豆排行榜");
        // The fragment holds both ranking tabs; this screen adds only the title bar.
        setUpFragment(new RedBeanRankFragment());
    }
}
