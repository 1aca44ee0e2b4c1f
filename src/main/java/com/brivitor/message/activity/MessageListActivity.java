/*
 * Hosts a MessageListFragment for one message category, given by the "tag" extra, which also
 * becomes the toolbar title. The fragment is created and attached on the first onResume, and each
 * later resume instead asks the existing fragment to reload with arguments 1 and 50. Leaving with
 * the back key returns RESULT_OK.
 */
package com.brivitor.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.message.R;
import com.brivitor.message.view.impl.MessageListFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "MessageListActivity")
public class MessageListActivity extends BaseLayoutActivity {
    private MessageListFragment fragment;
    private boolean unread;
    private String tag;

    public static Intent newIntent(Context context, String tag, boolean unread) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("isUnRead", unread);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        // Defaults to true when the extra is absent.
        unread = getIntent().getBooleanExtra("isUnRead", true);
        // A null tag shows an empty title, but setMessageType still receives the null.
        setUpToolBar(R.id.title, tag == null ? "" : tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment field survives pauses, so returning from another screen reloads the list
        // instead of attaching a second fragment.
        if (fragment != null) {
            Rlog.d("AaaaMessage", "Activity_getDataFromServer");
            fragment.getDataFromServer(1, 50);
        } else {
            fragment = new MessageListFragment();
            // The caller's unread flag decides whether the fragment marks items read as it loads
            // them.
            fragment.setMarkReadOnLoad(unread);
            fragment.setMessageType(tag);
            FragmentUtil.setupActivityFragment(this, R.id.fragmentContainer, fragment);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


}
