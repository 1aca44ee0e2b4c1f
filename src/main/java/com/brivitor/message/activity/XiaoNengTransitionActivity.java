/*
 * Short-lived activity that matches the chat SDK's login state to the app's login state, starts a
 * chat and closes itself. onCreate logs the SDK in when the stored user is logged in and logs it
 * out otherwise, then calls startChat with a fixed setting id.
 */
package com.brivitor.message.activity;

import android.os.Bundle;

import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.manager.XnSdkManger;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "XiaoNengTransitionActivity")
public class XiaoNengTransitionActivity extends BaseLayoutActivity {

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            XnSdkManger.getInstance().login(mContext);
        } else {
            XnSdkManger.getInstance().loginOut();
        }
        XnSdkManger.getInstance().startChat(this, "YOUR_XIAONENG_SETTING_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the activity finishes right after it hands off to
        // startChat.
        finish();
    }
}
