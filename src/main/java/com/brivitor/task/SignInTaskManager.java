/*
 * Fetches the user's sign-in task from the server and rebuilds a list of the month's days, marking
 * each day found in the sign-in records. It then reports through SignInTaskCallback whether the
 * current day is signed. loadSignInTask reads the session id, user id and access token from
 * preferences and subscribes to getSigninTask. On success it stores the bean and calls
 * buildCalendar; on an error code or logout it calls getSignInTaskFail. Called directly,
 * buildCalendar needs signInTask to be non-null, because the day loop reads it.
 */
package com.brivitor.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.CalenderDayBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.listener.SignInTaskCallback;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.task.bean.SignInTaskBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 描    述：签到的管理类
 */
public class SignInTaskManager {

    /**
     * Shared instance. getInstance keeps the callback from the first call until setCallback
     * replaces it, while the public constructor can still make separate instances.
     */
    private static SignInTaskManager instance;
    private SignInTaskCallback callback;

    //  当前日历
    private int currentMonth = 0;
    private int currentDay = 0;

    //签到的参数
    private boolean signedToday = false;

    /**
     * Rebuilt by each buildCalendar, with one bean per day from 1 to the month length.
     */
    private ArrayList<CalenderDayBean> calendarDays = new ArrayList<>();

    private SignInTaskBean signInTask;

    public SignInTaskManager(SignInTaskCallback callback) {
        this.callback = callback;
    }

    public static SignInTaskManager getInstance(SignInTaskCallback callback) {
        if (instance == null) {
            synchronized (SignInTaskManager.class) {
                if (instance == null) {
                    instance = new SignInTaskManager(callback);
                }
            }
        }
        return instance;
    }

    public void setCallback(SignInTaskCallback callback) {
        this.callback = callback;
    }

    /**
     * 提取出来的获取对应的数据
     */
    public void buildCalendar() {
        Rlog.d("signTask", " getCalender();:");
        Calendar calender = Calendar.getInstance(Locale.CHINA);
        String signInMonth = null;
        if (signInTask != null) {
            signInMonth = signInTask.getSigninMonth();
            Rlog.d("signTask", " signInMonth:" + signInMonth);
        }

        int monthTotal;
        int currentYear = 0;
        // With no signinMonth, the current date of the device calendar is used.
        if (TextUtils.isEmpty(signInMonth)) {
            currentYear = calender.get(Calendar.YEAR);
            currentMonth = calender.get(Calendar.MONTH) + 1;
            currentDay = calender.get(Calendar.DATE);
        } else {
            // Parts are read by index as day, month and year. Fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] split = signInMonth.split("-");// 格式：yyyy-MM-dd
            currentDay = Integer.parseInt(split[2]);
            currentMonth = Integer.parseInt(split[1]);
            currentYear = Integer.parseInt(split[0]);
        }


        // Day 1, so that a short month cannot roll over and skew getActualMaximum.
        calender.set(currentYear, currentMonth - 1, 1);
        // The month index is currentMonth - 1 because Calendar months start at 0. Example: month 2
        // becomes index 1, and the maximum is 28 or 29 depending on the year.
        monthTotal = calender.getActualMaximum(Calendar.DAY_OF_MONTH);

        Rlog.d("signTask", " monthTotal:" + monthTotal);

        // Cleared so that repeated builds replace the list rather than append to it; signedToday
        // is also reset.
        calendarDays.clear();
        signedToday = false;
        for (int figure = 1; figure <= monthTotal; figure++) {
            CalenderDayBean dayBean = new CalenderDayBean();
            dayBean.setDay((figure) + "");
            // For each day, the whole record list is scanned. A record whose finishDay equals the
            // day marks it signed, and signedToday is assigned on every match: true only when that
            // record's day is currentDay.
            if (signInTask.getUserSigninList() != null && !signInTask.getUserSigninList().isEmpty()) {
                for (SignInTaskBean.UserSigninListBean bean : signInTask.getUserSigninList()) {
                    if (bean != null && figure == bean.getFinishDay()) {
                        if (bean.getFinishDay() == currentDay) {
                            signedToday = true;
                            Rlog.d("signTask", " 已经签到:");
                        } else {
                            Rlog.d("signTask", " 未签到:");
                            signedToday = false;
                        }
                        dayBean.setSignUpStatue(true);
                    }
                }
            } else {
                // With a null or empty record list, no day is marked and signedToday stays false.
                signedToday = false;
                Rlog.d("signTask", " 未签到:111");
            }
            calendarDays.add(dayBean);
        }
        // The callback receives only the signed-today flag, and nothing is reported when no
        // callback is set.
        if (callback != null) {
            Rlog.d("signTask", " allDate：" + calendarDays.size());
            Rlog.d("signTask", " signState：" + signedToday);
            callback.resultSignState(signedToday);
        }
    }

    /**
     * 请求服务器获取数据
     */
    public void loadSignInTask() {
        // Credentials default to an empty string and 0 when they are absent from preferences.
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        ObjectObserver observer = new ObjectObserver<SignInTaskBean>("getSignInTask", SignInTaskBean.class) {
            @Override
            public void onSuccess(SignInTaskBean bean) {
                handleSignInTask(bean);
            }

            @Override
            public void onErrorCode(String error) {
                if (callback != null) {
                    callback.getSignInTaskFail();
                }
            }

            @Override
            protected void onLoginOut(String msg) {
                if (callback != null) {
                    callback.getSignInTaskFail();
                }
            }

            @Override
            protected void onSuccessJson(JSONObject object, boolean isSuccess) {
                super.onSuccessJson(object, isSuccess);
                // Logs the raw response after the base class has handled it.
                Rlog.d("signTask", isSuccess + "  onSuccessJson:" + object.toString());
            }

            public void handleSignInTask(SignInTaskBean bean) {
                // Stored before building, because buildCalendar reads the field rather than taking
                // the bean as a parameter.
                signInTask = bean;
                buildCalendar();
                Rlog.d("signTask", "  onSuccess:" + bean.getSigninTask());
            }
        };
        DataManager.instance().getSigninTask(userId, accessToken, sessionId).subscribe(observer);
    }

}
