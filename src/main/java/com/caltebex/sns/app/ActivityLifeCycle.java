/*
 * Measures how long the app is in the foreground and adds each stretch to a per-day total in
 * SPUtils, under the key "APP_USE_TIME." plus the yyyy-MM-dd date. The lifecycle callbacks count
 * started activities and mark the start of each stretch in activityStartTime. A stretch is closed
 * and saved when another activity starts while the app is already in the foreground, when the
 * count drops to zero, or when an activity is destroyed while others are still started.
 * saveTodayPlayTime stores each stretch, splits one that crosses midnight, and reports it through
 * PostTime, which sends at most one report per 120 seconds.
 */
package com.caltebex.sns.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;

import retrofit2.Call;

public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    private final String TAG = "Sns---" + ActivityLifeCycle.class.getSimpleName();
    /**
     * Static holder of the most recently resumed activity; it is written on every resume and never
     * cleared here.
     */
    public static Activity currActivity;

    /**
     * Set on each resume and each save; no method shown here reads it.
     */
    public static long lastCheckTime;
    /**
     * 前台Activity个数
     */
    public static int foregroundActivityCount = 0;
    /**
     * 由于切换横竖屏而导致的activity重新创建
     */
    private boolean isChangingConfigActivity = false;

    /**
     * These three fields are written on every pause and read and reset by
     * addAppUseReduceTimeIfNeeded.
     */
    private int lastPausedActivityHashCode;
    private String lastPausedActivityName;
    private long lastPausedTime;
    /**
     * Set when an activity starts from the background and cleared on the first resume that finds
     * the app in the foreground.
     */
    private boolean willSwitchToForeground = false;
    private boolean isForegroundNow = false;

    /**
     * APP用于减少统计上报时间的时间
     */
    private long appUseReduceTime = 0;

    private long activityStartTime = 0;

    private long runTimeThisDay = 0;

    public ActivityLifeCycle() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

        KLog.i(TAG,"onActivityStarted:"+activity.getTitle()+","+activity.getClass().getName());

        // The else branch closes the stretch that began when the previous activity started, so
        // in-app navigation saves time in pieces.
        if ((foregroundActivityCount == 0) || !isForegroundNow) {
            // 判断是否是切换到前台，还是同APP内的界面跳转
            willSwitchToForeground = true;
        }else{
            // 把未统计的时间保存
            runTimeThisDay = System.currentTimeMillis() - activityStartTime;
            lastCheckTime  = System.currentTimeMillis();
            KLog.i(TAG,"saveTodayPlayTime:"+activity.getTitle()+","+activity.getClass().getName());
            saveTodayPlayTime(runTimeThisDay);
        }

        // Every start opens a new stretch, whether or not the time was saved just above.
        activityStartTime = System.currentTimeMillis();

        // onActivityStopped skipped its decrement for the configuration change, so the increment
        // is skipped here to keep the count balanced.
        if (isChangingConfigActivity) {
            isChangingConfigActivity = false;
            return;
        }
        foregroundActivityCount++;


    }

    @Override
    public void onActivityResumed(Activity activity) {
        currActivity = activity;
        lastCheckTime = System.currentTimeMillis();

        // The app is marked as foreground only if the screen is interactive, so a start with the
        // screen off leaves willSwitchToForeground pending until a later resume.
        if (willSwitchToForeground && isInteractive(activity)) {
            //切到前台
            isForegroundNow = true;
        }
        if (isForegroundNow) {
            willSwitchToForeground = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        KLog.i(TAG,"onActivityPaused:"+activity.getTitle()+","+activity.getClass().getName());

        lastPausedActivityName = getActivityName(activity);
        lastPausedActivityHashCode = activity.hashCode();
        lastPausedTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        KLog.i(TAG,"onActivityStopped:"+activity.getTitle()+","+activity.getClass().getName());
        // An activity recreated for a configuration change is not treated as leaving, and no time
        // is saved.
        if (activity.isChangingConfigurations()) {
            isChangingConfigActivity = true;
            return;
        }

        foregroundActivityCount--;
        if (foregroundActivityCount == 0) {
            isForegroundNow = false;

            //切到后台

            //保存今日时间
            runTimeThisDay = System.currentTimeMillis() - activityStartTime;

            // The count just reached zero, so this stretch ends when the app goes to the
            // background.
            saveTodayPlayTime(runTimeThisDay);
            lastCheckTime  = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // in the background the last stretch was saved when the app stopped
        if (foregroundActivityCount == 0) {
            return;
        }
        // Saves the open stretch and restarts it, so the time is not counted a second time at the
        // next save.
        runTimeThisDay = System.currentTimeMillis() - activityStartTime;
        saveTodayPlayTime(runTimeThisDay);
        activityStartTime = System.currentTimeMillis();
        lastCheckTime  = System.currentTimeMillis();
    }



    /**
     * If the same activity instance that was last paused comes back after more than 1000 ms, the
     * gap is added to appUseReduceTime. For example, a pause at 10000 and a call at 12500 adds
     * 2500, while an 800 ms gap adds nothing. The pause markers are then reset.
     */
    private void addAppUseReduceTimeIfNeeded(Activity mCurrentActivity) {
        if (getActivityName(mCurrentActivity).equals(lastPausedActivityName) && mCurrentActivity.hashCode() == lastPausedActivityHashCode) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastPausedTime > 1000) {
                appUseReduceTime += (currentTime - lastPausedTime);
            }
        }
        lastPausedActivityHashCode = -1;
        lastPausedActivityName = null;
        lastPausedTime = 0;
    }

    /**
     * Uses isInteractive on API 20 and later, and isScreenOn before that.
     */
    private boolean isInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    private String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }

    /**
     * 86,400,000 milliseconds.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 把使用时间累加到今日的记录中
     * @param runTime
     */
    private void savePlayTime(long runTime) {
        // Adds runTime to the total stored under the current date's key.
        String key = "APP_USE_TIME." + new  SimpleDateFormat("yyyy-MM-dd").format(new  Date());
        long lastTotalTime = SPUtils.getInstance().getLong(key, 0);
        SPUtils.getInstance().put(key, lastTotalTime + runTime);
    }

    /**
     * Without a user token nothing is stored or reported.
     */
    public void saveTodayPlayTime(long todayRunTime) {

        //保存数据
        if(TextUtils.isEmpty(SnsRepository.getInstance().getUserToken())){
            return;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = simpleDateFormat.format(new  Date());
        // SimpleDateFormat.format accepts a Number as epoch milliseconds, which gives the day the
        // stretch began.
        String lastActivityDay = simpleDateFormat.format(activityStartTime);
        KLog.i(TAG,"nowDay="+nowDay+",lastActivityDay="+lastActivityDay);

        String nowTimeUploadKey = "APP_USE_TIME."+nowDay;


        // Stretch crosses midnight: a start at 23:50 and a call at 00:10 gives 10 minutes to the
        // earlier day and 10 minutes to today. In this branch todayRunTime is not used; both parts
        // are computed from startTime.
        if(!lastActivityDay.equals(nowDay)){
            String startTimeString = "" + nowDay + " 00:00:00";
            SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTime = 0l;
            try {
                // If parsing fails, startTime stays 0.
                startTime = ymd.parse(startTimeString).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //活动统计过了零点==================================================

            //补充今日的生命周期
            // 1、向后台发送Activity声明周期时间
            // 2、向今日时长补充
            String lastKey = "APP_USE_TIME."+lastActivityDay;
            long lastDayTime = SPUtils.getInstance().getLong(lastKey, 0);
            long runSubTime = startTime-activityStartTime;
            SPUtils.getInstance().put(lastKey, lastDayTime+runSubTime);
            // Durations and totals are in milliseconds and are cast to int.
            PostTime(lastActivityDay, (int) (runSubTime), (int) (lastDayTime+runSubTime));

            long nowTime = new Date().getTime();
            String newKey = "APP_USE_TIME."+nowDay;
            long nowDayTime = SPUtils.getInstance().getLong(newKey, 0);
            long nowSubTime = nowTime - startTime;
            SPUtils.getInstance().put(newKey, nowDayTime+nowSubTime);
            PostTime(nowDay, (int) (nowSubTime), (int) (nowDayTime+nowSubTime));

        }else{
            long activityDayTime = SPUtils.getInstance().getLong(nowTimeUploadKey, 0);
            SPUtils.getInstance().put(nowTimeUploadKey, activityDayTime+todayRunTime);
            KLog.i(TAG,"同APP_USE_TIME:"+nowTimeUploadKey+"value:"+(activityDayTime+todayRunTime)+",本次统计时长:"+todayRunTime);
            PostTime(nowDay, (int) (todayRunTime), (int) (activityDayTime+todayRunTime));
        }

    }

    private void PostTime(String day, int sec, int count){
        //上报参数：day 日期；sec 本次时长；count 当日累计时长
        KLog.i(TAG,"上传时长:"+sec);

        Calendar calendar = Calendar.getInstance();
        // Returns without sending if the last successful post was less than 120,000 ms ago. The
        // local total has already been stored, and the next report's count carries the running
        // sum.
        if((calendar.getTimeInMillis()-SnsRepository.getInstance().getLastPostTime())< 120*1000){
            return;
        }

        Call call = SnsRepository.getInstance().getUserService().report(day,sec,count);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {

            @Override
            public void onSuccess(Boolean o) {
                KLog.i(TAG,"上传时间成功，duration="+sec);
                // Records the time taken before the request, and only on success, so a failed
                // request does not delay the next report.
                SnsRepository.getInstance().setLastPostTime(calendar.getTimeInMillis());
            }
        });
    }

    /**
     * 把使用时间累加到今日的记录中
     * @param runTime
     */
    private void saveYesterdayPlayTime(long runTime) {
        // Same body as savePlayTime: it adds runTime under the current date's key.
        String key = "APP_USE_TIME." + new  SimpleDateFormat("yyyy-MM-dd").format(new  Date());
        long lastTotalTime = SPUtils.getInstance().getLong(key, 0);
        SPUtils.getInstance().put(key, lastTotalTime + runTime);
    }

    /**
     * Divides epoch milliseconds by ONE_DAY, so days are compared by UTC day boundaries, not local
     * ones.
     */
    public boolean isSameDate (long date1, long date2) {
        long day1 = date1 / ONE_DAY;
        long day2 = date2 / ONE_DAY;
        if (day1 == day2) {
            return true;
        }
        return false;
    }

    public static String YMDHMS(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        // time is epoch seconds as a decimal string; a non-numeric value throws
        // NumberFormatException.
        int i = Integer.parseInt(time);
        Date date = new Date(i * 1000L);
        return  sdf.format(date);
    }

}
