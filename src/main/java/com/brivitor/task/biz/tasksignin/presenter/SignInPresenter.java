/*
 * Builds and shows a one-month sign-in calendar from a SignInTaskBean. loadSignIn hides the
 * calendar when there is no sign-in task. Otherwise it builds one cell per day on a pool thread,
 * marking days found in the user's sign-in list. It then moves to the UI thread to copy the cells
 * into dayList, update the text and sign-button state, and create or refresh the grid adapter. The
 * fields day, month, year, firstWeekDay, dayList and signedIndex are shared by both threads and
 * kept between builds.
 */
package com.brivitor.task.biz.tasksignin.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.brivitor.basic.bean.CalenderDayBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.task.activity.TaskSignInActivity;
import com.brivitor.task.adapter.SignInCalenderAdapter;
import com.brivitor.task.bean.SignInTaskBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SignInPresenter extends BaseActBizPresenter<TaskSignInActivity, BaseActBizModel> {
    private static final String SIGNIN_TAG = "taskSignIn";

    /**
     * 日
     */
    private int day = 0;
    /**
     * 月
     */
    private int month = 0;
    /**
     * 年
     */
    private int year = 0;

    /**
     * Created on the first UI update with dayList, day and firstWeekDay. Later builds only call
     * notifyDataSetChanged, so the adapter keeps the day and first weekday from that first build.
     */
    private SignInCalenderAdapter calendarAdapter;
    /**
     * Becomes true when updateCalendarView shows the calendar and false when hideCalendar hides
     * it.
     */
    private boolean calendarShown = false;
    /**
     * Holds the value from calcTotalScore that is passed to the adapter; -1 means none has been
     * computed yet, and updateCalendarView then skips passing it.
     */
    private int signedIndex = -1;

    /**
     * Cleared and refilled in place, only on the UI thread; this same object was passed to the
     * adapter constructor.
     */
    private ArrayList<CalenderDayBean> dayList = new ArrayList<>();
    /**
     * Calendar.DAY_OF_WEEK of the month's first day, from 1 for Sunday to 7 for Saturday.
     */
    private int firstWeekDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seven columns, one per weekday; vertical scrolling is turned off so the grid does not
        // scroll by itself.
        mHostActivity.mCalendarList.setLayoutManager(new GridLayoutManager(mHostActivity, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    public void loadSignIn(SignInTaskBean mTaskBean) {
        // With no sign-in task there is nothing to draw, so the calendar group is hidden instead.
        if (mTaskBean == null || mTaskBean.getSigninTask() == null) {
            hideCalendar();
        } else {
            // The build runs off the UI thread; buildCalendar posts its view work back to the UI
            // thread itself.
            RFThreadPool.runInPool(() -> {
                buildCalendarAsync(mTaskBean);
            });
        }
    }

    private void buildCalendarAsync(SignInTaskBean taskBean) {
        buildCalendar(taskBean);
    }


    public void hideCalendar() {
        // INVISIBLE keeps the group's layout space, unlike GONE.
        if (mHostActivity.mllCalendarGroup != null) {
            mHostActivity.mllCalendarGroup.setVisibility(View.INVISIBLE);
            calendarShown = false;
        }
    }

    private void buildCalendar(SignInTaskBean taskBean) {
        // The activity may have finished while the pool task was queued; in that case no build is
        // done.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        Rlog.d(SIGNIN_TAG, " getCalender();:");
        Calendar c = Calendar.getInstance(Locale.CHINA);
        String signInMonth = null;
        if (taskBean != null) {
            signInMonth = taskBean.getSigninMonth();
            Rlog.d(SIGNIN_TAG, " signInMonth:" + signInMonth);
        }
        //当前月有数据，可以签到服务器的数据进行显示
        if (TextUtils.isEmpty(signInMonth)) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // Split as year-month-day, with parts 0, 1 and 2 giving year, month and day. Fewer
            // than three parts throws ArrayIndexOutOfBoundsException and a non-numeric part throws
            // NumberFormatException, both on the pool thread.
            String[] signDate = signInMonth.split("-");
            //天
            day = Integer.parseInt(signDate[2]);
            //月
            month = Integer.parseInt(signDate[1]);
            //年
            year = Integer.parseInt(signDate[0]);
        }

        //将日历设置到签到所在的年月
        // Calendar months start at 0, so month 5 is set as 4; day 1, so a short month cannot roll
        // over.
        c.set(year, month - 1, 1);
        //当前月总共天数
        int monthTotal = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Built locally so the pool thread never touches dayList, which the adapter reads on the
        // UI thread.
        ArrayList<CalenderDayBean> builtDays = new ArrayList<>();

        //当月第一天是星期几
        // Day of week for the 1st, with Sunday as 1, which the adapter uses to offset the first
        // row.
        firstWeekDay = c.get(Calendar.DAY_OF_WEEK);

        Rlog.d(SIGNIN_TAG, "year:" + year);
        Rlog.d(SIGNIN_TAG, "month:" + month);
        Rlog.d(SIGNIN_TAG, "weekDay:" + firstWeekDay);
        Rlog.d(SIGNIN_TAG, " monthTotal:" + monthTotal);

        // One cell per day from 1 to monthTotal, for example 30 cells for a 30-day month; the
        // first-row offset is left to the adapter through firstWeekDay.
        for (int i = 1; i <= monthTotal; i++) {
            CalenderDayBean cdb = new CalenderDayBean();
            cdb.setDay(i + "");
            // Each day scans the whole sign-in list. A day matched by several entries is marked
            // again for each match, which leaves it marked.
            if (taskBean != null && taskBean.getUserSigninList() != null && !taskBean.getUserSigninList().isEmpty()) {
                for (SignInTaskBean.UserSigninListBean bean : taskBean.getUserSigninList()) {
                    //点亮已经签到的日期
                    if (bean == null || i != bean.getFinishDay()) {
                        continue;
                    }
                    // This is called on every match and days run in ascending order, so the final
                    // value comes from the highest signed day. It is true only when that day
                    // equals day.
                    mHostActivity.setSignState(bean.getFinishDay() == day);
                    Rlog.d(SIGNIN_TAG, " cdb.setSignUpStatue(true); ");
                    cdb.setSignUpStatue(true);
                }
            } else {
                // With a missing or empty list no day is signed, so the state is false; it is set
                // again for every day.
                mHostActivity.setSignState(false);
            }
            builtDays.add(cdb);
            Rlog.d(SIGNIN_TAG, "allDate.add(cdb) ：" + builtDays.size());
        }
        // Views may only be touched on the UI thread; the built days are copied into dayList there.
        mHostActivity.runOnUiThread(() -> {
            dayList.clear();
            dayList.addAll(builtDays);
            // Runs after the copy so that updateViews sees the new dayList size.
            updateViewsAsync(taskBean);
        });
    }

    private void updateViewsAsync(SignInTaskBean taskBean) {
        updateViews(taskBean);
    }

    private void updateViews(SignInTaskBean taskBean) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        // dayList has one entry per day, so its size is the month length used for the progress and
        // the all-days-signed check.
        int monthTotal = dayList.size();
        if (taskBean != null && taskBean.getSigninTask() != null
                && mHostActivity.mCompleteDaysNum != null
                && monthTotal > 0) {
            Rlog.d(SIGNIN_TAG, "累计签到：" + taskBean.getSigninTask().getFinishCount());
            mHostActivity.mCompleteDaysNum.setText(String.valueOf(taskBean.getSigninTask().getFinishCount()));

            // Recomputed on each update and passed to an existing adapter here; a new adapter
            // receives it in updateCalendarView after it is created.
            signedIndex = calcTotalScore(taskBean);
            if (null != calendarAdapter) {
                calendarAdapter.setTotalScore(signedIndex);
            }
            Rlog.d(SIGNIN_TAG, "allDate.size()：" + monthTotal);
            // Integer percentage; for example, 12 signed of 30 days gives 40. The guard above
            // keeps monthTotal above zero.
            Rlog.d(SIGNIN_TAG, "progress:" + (taskBean.getSigninTask().getFinishCount() * 100 / monthTotal));
            String describe = null;
            if (taskBean.getSigninSubTaskList() != null && taskBean.getSigninSubTaskList().size() > 0) {
                // Takes the remark of the first sub-task whose finish status is not 3 and skips
                // those with status 3.
                for (SignInTaskBean.SigninSubTaskListBean subBean : taskBean.getSigninSubTaskList()) {
                    if (subBean.getFinishStatus() == 3) {
                        continue;
                    }
                    describe = subBean.getRemark();
                    Rlog.d(SIGNIN_TAG, "subBean.getRemark()" + describe);
                    break;
                }
            }
            if (mHostActivity.mEverydayTaskDescribe != null) {
                Rlog.d(SIGNIN_TAG, "remark" + describe);
                // With no such remark, the fallback depends on whether finishCount equals the
                // month length, for example 31 of 31.
                if (TextUtils.isEmpty(describe)) {
                    //本月每天都已签到
                    Rlog.d(SIGNIN_TAG, "隐藏描述");
                    if (taskBean.getSigninTask().getFinishCount() == monthTotal) {
                        describe = "每日签到的好习惯真是棒棒哒！";
                    } else {
                        describe = taskBean.getSigninTask().getRemark();
                    }
                }
                // An empty fallback leaves the previous text in place.
                if (!TextUtils.isEmpty(describe)) {
                    mHostActivity.mEverydayTaskDescribe.setText(describe);
                }
            }
        }

        // Runs even when the guard above fails, using the sign state set during the build.
        mHostActivity.setBtnSignState(mHostActivity.isSignState());

        updateCalendarView();
    }

    private void updateCalendarView() {

        Rlog.d(SIGNIN_TAG, "HANDLE_CALENDER：");
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (calendarAdapter == null) {
            calendarAdapter = new SignInCalenderAdapter(mHostActivity, dayList, day, firstWeekDay);
            if (mHostActivity.mCalendarList != null) {
                Rlog.d(SIGNIN_TAG, " mCalendarList.setAdapter(mAdapter)");
                mHostActivity.mCalendarList.setAdapter(calendarAdapter);
                // Scrolls to position day - 7, for example day 20 gives 13. Days 1 to 7 need no
                // scroll.
                if (day > 7) {
                    //滚动到当天前一行的位置
                    mHostActivity.mCalendarList.scrollToPosition(day - 7);
                }
            }
            if (mHostActivity.mToMonth != null) {
                mHostActivity.mToMonth.setText(String.format("%s月", month));
            }
        } else {
            calendarAdapter.notifyDataSetChanged();
            if (day > 7 && mHostActivity.mCalendarList != null) {
                mHostActivity.mCalendarList.scrollToPosition(day - 7);
            }
        }

        // calendarAdapter is not null here, because both branches above leave it set.
        if (signedIndex != -1) {
            calendarAdapter.setTotalScore(signedIndex);
        }
        if (mHostActivity.mRlSignLayout != null) {
            mHostActivity.mRlSignLayout.setVisibility(View.VISIBLE);
        }
        calendarShown = true;
        if (mHostActivity.mllCalendarGroup != null
                && mHostActivity.mClickInterceptView != null) {
            // The group is shown, and the default ad view hidden, only while isAdsShow is false
            // and both group and intercept views exist.
            if (!mHostActivity.isAdsShow()) {
                mHostActivity.mllCalendarGroup.setVisibility(View.VISIBLE);
            }
            if (!mHostActivity.isAdsShow()) {
                if (mHostActivity.mIvDefaultAds != null) {
                    mHostActivity.mIvDefaultAds.setVisibility(View.GONE);
                }
                mHostActivity.mllCalendarGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the task's scoreAward plus the scoreAward of the first sub-task whose
     * conditionValueStart equals the sign-in count plus one. For example, 4 entries give 5, and a
     * task award of 10 with a matching sub-task award of 20 returns 30; with no match it returns
     * 10.
     */
    private int calcTotalScore(SignInTaskBean taskBean) {
        int totalScoreId = 0;
        if (taskBean == null || taskBean.getSigninTask() == null) {
            return totalScoreId;
        }
        // Without a sign-in list or sub-tasks only the base scoreAward is returned; a missing task
        // returns 0.
        if (taskBean.getUserSigninList() == null
                || taskBean.getSigninSubTaskList() == null
                || taskBean.getSigninSubTaskList().size() == 0) {
            return taskBean.getSigninTask().getScoreAward();
        } else {
            int currentSigninCount = taskBean.getUserSigninList().size() + 1;

            totalScoreId = taskBean.getSigninTask().getScoreAward();
            for (int i = 0; i < taskBean.getSigninSubTaskList().size(); i++) {
                SignInTaskBean.SigninSubTaskListBean sub = taskBean.getSigninSubTaskList().get(i);
                if (sub.getConditionValueStart() == currentSigninCount) {
                    totalScoreId += sub.getScoreAward();
                    return totalScoreId;
                }
            }
        }
        return totalScoreId;
    }

}
