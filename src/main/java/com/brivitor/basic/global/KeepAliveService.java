/*
 * Runs as a persisted periodic JobService that sends a "data_collection" statistics event at most
 * once per calendar day, at or after a random hour picked for that day. scheduleService registers
 * the job with a 15-minute period and removes any earlier job with the same id. On each run,
 * onStartJob loads a DataCollectionBean from preferences and moves its day and random hour forward
 * when the date has changed. It sends the event once the current hour reaches the chosen hour,
 * then marks the bean so later runs that day skip sending.
 */
package com.brivitor.basic.global;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.DataCollectionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;

import java.util.Random;

/**
 * 保活服务
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KeepAliveService extends JobService {
    public static final String TAG = KeepAliveService.class.getSimpleName();
    private static final int JOB_ID = 1000;
    public static final String DATA_COLLECTION = "data_collection";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Rlog.e(TAG, "KeepAliveService onStartCommand " + this.toString());
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Rlog.e(TAG, "KeepAliveService onCreate " + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Rlog.e(TAG, "KeepAliveService onDestroy " + this.toString());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Rlog.e(TAG, "KeepAliveService onStartJob " + this.toString());
        // The bean carries state between runs through preferences under DATA_COLLECTION; the first
        // run creates one for today with an hour in 0–23 and stores it.
        DataCollectionBean dataCollectionBean = (DataCollectionBean) CCSPUtil.getBeanFromPreferences(this, DATA_COLLECTION);
        if (dataCollectionBean == null) {
            dataCollectionBean = new DataCollectionBean();
            dataCollectionBean.setDay(TimeUtil.getStringDate("yyyy-MM-dd"));
            dataCollectionBean.setRandom_hour(new Random().nextInt(24));
            CCSPUtil.saveBeanToPreference(this, DATA_COLLECTION, dataCollectionBean);
        }
        String day = TimeUtil.getStringDate("yyyy-MM-dd");
        // On a new date a fresh hour in 0–23 is drawn and the request flag is cleared; this
        // updated bean is saved only if the event fires below.
        if (!day.equals(dataCollectionBean.getDay())) {
            dataCollectionBean.setRandom_hour(new Random().nextInt(24));
            dataCollectionBean.setDay(day);
            dataCollectionBean.setRequest(false);
        }
        if (!dataCollectionBean.isRequest()) {
            int hour = TimeUtil.getHour();
            int random_hour = dataCollectionBean.getRandom_hour();
            // Example: with random_hour 14, runs before 14:00 do nothing and the first run at
            // 14:00 or later sends once. With random_hour 0, the first run of the day sends.
            if (hour >= random_hour) {
                dataCollectionBean.setRequest(true);
                // The flag is saved before the event is sent, so it stays set for today even if
                // sending throws.
                CCSPUtil.saveBeanToPreference(SingletonHolder.APPLICATION, DATA_COLLECTION, dataCollectionBean);
                StatisticsHelper.statisticsStatInfo(DATA_COLLECTION, null);
            }
        }
        try {
            // Tells the scheduler this run is over and asks for a reschedule; a
            // NullPointerException from this call is ignored.
            jobFinished(params, true);
        } catch (NullPointerException e) {
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Rlog.e(TAG, "KeepAliveService onStopJob");
        // Returning false asks for no retry when the system stops the job early.
        return false;
    }

    /**
     * Schedule the start of the service every 15 minutes.
     *
     * @param context The context of the application.
     */
    public static void scheduleService(Context context) throws IllegalArgumentException {
        try {
            JobScheduler scheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context.getPackageName(),
                    KeepAliveService.class.getName()));
            // Persisted jobs survive a reboot, which the platform allows only when the app holds
            // the boot-completed permission.
            builder.setPersisted(true);
            // 每 15 分钟触发一次
            builder.setPeriodic(15 * 1000 * 60);
            if (builder.build() == null) {
                return;
            }
            if (scheduler == null) {
                return;
            }

            // Removes any job already registered under JOB_ID before the new one is scheduled.
            scheduler.cancel(JOB_ID);

            scheduler.schedule(builder.build());
        } catch (Exception e) {
            // Every exception is caught and only printed, so the declared IllegalArgumentException
            // never reaches the caller.
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
