package com.brivitor.task;

import android.view.View;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.task.activity.TaskSignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.task.TaskTestSupport.startRouted;
import static com.brivitor.task.TaskTestSupport.tap;
import static com.brivitor.task.TaskTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * K2 video ad for a sign-in bonus: the backend has no video ad running (ad video info off, no ad
 * platform), so the page takes its own fallback: the ad place is hidden, no video sign-in is
 * offered, a tap on the ad place plays nothing, and the day is signed the plain way.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInVideoAdTest {

    @Test
    public void withoutAVideoAdTheSignInFallsBackToThePlainOne() throws Exception {
        TaskTestSupport.signInDemoAccount();
        GlobalJumpUtil.launchSignIn(TaskTestSupport.app(), null, true);
        final TaskSignInActivity activity = startRouted(TaskSignInActivity.class).get();
        waitUntil(activity, "ad place hidden, plain sign-in offered", () -> !activity.isAdsShow()
                && activity.mAdLl.getVisibility() == View.GONE
                && "点击签到".equals(activity.mBtnSignIn.getText().toString()));
        assertEquals(View.GONE, activity.mIvVideoSignIn.getVisibility());
        assertEquals(View.GONE, activity.mTvVideoSignReward.getVisibility());

        tap(activity.mVideoAdContainer);
        assertFalse(activity.isEnteredVideoAd());

        tap(activity.mRlSignLayout);
        waitUntil(activity, "plain award", () -> activity.mRlSignInAward.getVisibility() == View.VISIBLE
                && "10".equals(activity.mTvAwardRedBean.getText().toString()));
    }
}
