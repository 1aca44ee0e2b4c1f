/*
 * Hosts a ServiceCenterFragment inside a base layout activity, and on each resume checks a global
 * flag that asks for the customer service screen to be brought forward. onCreate attaches the
 * fragment and turns on its back button. onResume uses up the flag: it launches the customer
 * service screen with a right-side slide transition, then clears the flag.
 */
package com.brivitor.message.activity;

import android.os.Bundle;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.message.R;
import com.brivitor.message.view.impl.ServiceCenterFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "ServiceCenterActivity")
public class ServiceCenterActivity extends BaseLayoutActivity {

    private ServiceCenterFragment serviceCenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceCenterFragment = new ServiceCenterFragment();
        setUpFragment(serviceCenterFragment);
        serviceCenterFragment.enableBackButton();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_not_have_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalUtil.isCustomerServiceToTop) {
            GlobalJumpUtil.launchNewCustomerService(this, false);
            overridePendingTransition(R.anim.basic_transition_right_in, R.anim.basic_transition_right_out);
            // Cleared after the launch so that later resumes, such as returning from the launched
            // screen, do not launch it again until the flag is set anew.
            GlobalUtil.isCustomerServiceToTop = false;
        }
    }
}
