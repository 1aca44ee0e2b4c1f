package com.brivitor.task;

import android.view.View;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.listener.SignInTaskCallback;
import com.brivitor.task.activity.TaskSignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.brivitor.task.TaskTestSupport.callSignedIn;
import static com.brivitor.task.TaskTestSupport.startRouted;
import static com.brivitor.task.TaskTestSupport.tap;
import static com.brivitor.task.TaskTestSupport.toastShown;
import static com.brivitor.task.TaskTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * K1 daily sign-in: the sign-in page opened from the Me tab's route signs the day in and shows
 * the award and the signed calendar, and celebrates a level reached since the last visit; the CC
 * API reports the day's state; a day already signed cannot be signed again.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSignInTest {

    @Before
    public void setUp() throws Exception {
        TaskTestSupport.signInDemoAccount();
    }

    private TaskSignInActivity openFromMeTab() throws Exception {
        GlobalJumpUtil.launchSignIn(TaskTestSupport.app(), false, null, true);
        final TaskSignInActivity activity = startRouted(TaskSignInActivity.class).get();
        waitUntil(activity, "calendar shown", () -> activity.mllCalendarGroup.getVisibility() == View.VISIBLE
                && activity.mCalendarList.getAdapter() != null && activity.mCalendarList.getChildCount() > 0);
        return activity;
    }

    private static boolean todaySigned(TaskSignInActivity activity) {
        // Calendar cells are labelled with the day of the month, so today's cell is found by that
        // number.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < activity.mCalendarList.getChildCount(); i++) {
            View cell = activity.mCalendarList.getChildAt(i);
            android.widget.TextView day = cell.findViewById(R.id.tv_calender_day);
            if (today.equals(day.getText().toString())) {
                // A selected cell marks a signed day.
                return cell.isSelected();
            }
        }
        // Also false when today's cell is not among the shown children.
        return false;
    }

    @Test
    public void signsTheDayInAndShowsTheAward() throws Exception {
        final TaskSignInActivity activity = openFromMeTab();
        assertEquals("点击签到", activity.mBtnSignIn.getText().toString());
        assertTrue(!todaySigned(activity));

        tap(activity.mRlSignLayout);
        waitUntil(activity, "award shown", () -> activity.mRlSignInAward.getVisibility() == View.VISIBLE
                && "10".equals(activity.mTvAwardRedBean.getText().toString()));
        assertEquals("10", activity.mTvAwardIntegral.getText().toString());
        waitUntil(activity, "day shown signed", () -> "已签到".equals(activity.mBtnSignIn.getText().toString())
                && todaySigned(activity) && "1".equals(activity.mCompleteDaysNum.getText().toString()));
        // After the award hides, the balance is refreshed to 100 + 10 = 110.
        waitUntil(activity, "award hidden, red beans refreshed", () -> activity.mRlSignInAward.getVisibility() != View.VISIBLE
                && "110".equals(activity.mTvRedBeanNum.getText().toString()));
    }

    @Test
    public void levelReachedSinceTheLastVisitIsCelebrated() throws Exception {
        // The added 100 score must lift the demo account to a new level since its last visit; the
        // page then offers a 50 red-bean award.
        BackendStandIn.addScore("13800000000", 100);
        final TaskSignInActivity activity = openFromMeTab();
        waitUntil(activity, "level reminder", () -> activity.mRlGradeRemindAward.getVisibility() == View.VISIBLE
                && "获得+50的红豆奖励".equals(activity.mTvGradeRedBeanSize.getText().toString()));
    }

    @Test
    public void ccApiReportsTheDayState() throws Exception {
        final List<String> results = new ArrayList<>();
        SignInTaskCallback callback = new SignInTaskCallback() {
            @Override
            public void resultSignState(boolean isSign) {
                results.add("signed:" + isSign);
            }

            @Override
            public void getSignInTaskFail() {
                results.add("fail");
            }
        };
        // The call succeeds at once, but the sign state arrives later through the callback, so the
        // results are awaited.
        assertTrue(CC.obtainBuilder("TaskComponent").setActionName("sign_in_dialog")
                .addParam("purpose_name", "getSignInTask").addParam("callBackValue", callback)
                .build().call().isSuccess());
        waitUntil(null, "first answer", () -> results.size() == 1);

        // Signing the day in through the backend turns the second answer into signed:true.
        callSignedIn("/hsz/activity/post/finishTaskAward", "taskCode", "signin_daily");
        CC.obtainBuilder("TaskComponent").setActionName("sign_in_dialog")
                .addParam("purpose_name", "getSignInTask").addParam("callBackValue", callback).build().call();
        waitUntil(null, "second answer", () -> results.size() == 2);
        assertEquals("[signed:false, signed:true]", results.toString());
    }

    @Test
    public void dayAlreadySignedCannotBeSignedAgain() throws Exception {
        // The day is signed through the backend before the page opens, so the page must load
        // already signed.
        callSignedIn("/hsz/activity/post/finishTaskAward", "taskCode", "signin_daily");
        final TaskSignInActivity activity = openFromMeTab();
        waitUntil(activity, "signed state", () -> "已签到".equals(activity.mBtnSignIn.getText().toString()) && todaySigned(activity));

        tap(activity.mRlSignLayout);
        waitUntil(activity, "refusal", () -> toastShown("您今日已完成该任务"));
        assertTrue(activity.mRlSignInAward.getVisibility() != View.VISIBLE);
    }
}
