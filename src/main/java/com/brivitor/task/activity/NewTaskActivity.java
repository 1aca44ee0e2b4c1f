package com.brivitor.task.activity;

import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.task.R;
import com.brivitor.task.view.impl.NewTaskFragment;
import com.viewanno.LaunchActivity;

/**
 * The task centre as a screen of its own: the title bar over the task centre fragment.
 */
@LaunchActivity(activityName = "NewTaskActivity")
public class NewTaskActivity extends BaseLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title shown on the toolbar found by R.id.title.
        setUpToolBar(R.id.title, "福利任务");
        // The fragment holds the whole task centre; this screen adds only the title bar.
        setUpFragment(new NewTaskFragment());
    }
}
