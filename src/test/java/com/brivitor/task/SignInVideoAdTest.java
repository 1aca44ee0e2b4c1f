package com.brivitor.task;

import android.view.View;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.task.activity.TaskSignInActivity;
import com.brivitor.task.dialog.SignInVideoAdsIntervalHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.BackendStandIn;

import static com.brivitor.task.TaskTestSupport.startRouted;
import static com.brivitor.task.TaskTestSupport.tap;
import static com.brivitor.task.TaskTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * K2 video ad for a sign-in bonus: the backend has no video ad running (ad video info off, no ad
 * platform), so the page takes its own fallback: the ad place is hidden, no video sign-in is
 * offered, a tap on the ad place plays nothing, and the day is signed the plain way. When the
 * backend offers a video ad, the ad SDK stand-in answers "no ad": the page says the video was
 * interrupted, a tap on the ad place opens the hint instead of a video, and closing the hint
 * reports the failed ad to the backend.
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

        // With no ad, a tap on the ad place must not enter a video.
        tap(activity.mVideoAdContainer);
        assertFalse(activity.isEnteredVideoAd());

        tap(activity.mRlSignLayout);
        // The plain sign-in gives 10 red beans.
        waitUntil(activity, "plain award", () -> activity.mRlSignInAward.getVisibility() == View.VISIBLE
                && "10".equals(activity.mTvAwardRedBean.getText().toString()));
    }

    @Test
    public void anOfferedVideoAdTheAdServiceCannotFillIsReportedAsFailed() throws Exception {
        TaskTestSupport.signInDemoAccount();
        BackendStandIn.offerSignInVideoAd(true);
        GlobalJumpUtil.launchSignIn(TaskTestSupport.app(), null, true);
        final TaskSignInActivity activity = startRouted(TaskSignInActivity.class).get();
        waitUntil(activity, "video ad offered, ad SDK answered no ad", () -> activity.mAdLl.getVisibility() == View.VISIBLE
                && "+20红豆".equals(activity.mTvVideoSignReward.getText().toString())
                && TaskTestSupport.toastShown("视频播放被中断，无法获得奖励"));
        assertEquals("点击签到", activity.mBtnSignIn.getText().toString());

        tap(activity.mVideoAdContainer);
        waitUntil(activity, "no-ad hint", () -> hint(activity) != null && hint(activity).getDialog() != null);
        assertFalse(activity.isEnteredVideoAd());
        // Nothing is reported while the hint is open; the report is sent only when the hint
        // closes.
        assertEquals(Collections.emptyList(), BackendStandIn.signInAdFailReports());

        tap(hint(activity).getDialog().findViewById(R.id.ok));
        // Exactly one report, carrying the signed-in user's id.
        waitUntil(activity, "failure report", () -> BackendStandIn.signInAdFailReports()
                .equals(Collections.singletonList(TaskTestSupport.userId)));
    }

    /**
     * Returns the fragment whether or not it is showing; callers check getDialog themselves.
     */
    private static SignInVideoAdsIntervalHintDialog hint(TaskSignInActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInVideoAdsIntervalHintDialog) {
                return (SignInVideoAdsIntervalHintDialog) f;
            }
        }
        return null;
    }
}
