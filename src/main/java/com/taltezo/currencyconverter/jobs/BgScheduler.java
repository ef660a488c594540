/*
 * Schedules the background rate refresh through WorkManager as one one-time request tagged with
 * task_tag. reschedule is the entry point: it cancels the task when the autoUpdate preference is
 * off, can leave a running task alone, and otherwise replaces any queued task with a fresh one.
 * The delay runs to local midnight shifted by the configured day offset and moved randomly by up
 * to about half an hour, and the work waits for a non-roaming network and a battery that is not
 * low. Because the request runs once, RatesUpdateWorker calls reschedule after each run to keep
 * the cycle going.
 */
package com.taltezo.currencyconverter.jobs;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

// Background tasks scheduler
public class BgScheduler {
    /**
     * Tag set on every request this class enqueues; it is how those requests are found, checked
     * and cancelled.
     */
    private static final String task_tag = "rates_update_task";

    // gets time till next local midnight, shifted by dayOffset, wrapped into one day
    private static long getNextStartTime(long dayOffset) {
        Calendar calendar = new GregorianCalendar();
        int curHours = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinutes = calendar.get(Calendar.MINUTE);
        int curSeconds = calendar.get(Calendar.SECOND);

        // Sums the remaining seconds, minutes and hours, subtracts the 1 h 1 min those counts
        // overshoot by, and adds a day so the sum stays positive; at 22:30:15 with offset 0 this
        // is 45 s + 30 min + 2 h - 1 h - 1 min + 24 h = 25 h 29 min 45 s.
        long nextStart = TimeUnit.MILLISECONDS.convert(60 - curSeconds, TimeUnit.SECONDS) +
                TimeUnit.MILLISECONDS.convert(60 - curMinutes, TimeUnit.MINUTES) +
                TimeUnit.MILLISECONDS.convert((24 - curHours) % 24, TimeUnit.HOURS) -
                TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS) -
                TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES) +
                TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS) +
                dayOffset;
        // Modulo one day gives 1 h 29 min 45 s for that example, and at exactly 00:00:00 the sum
        // is 24 h, giving 0; dayOffset is added as milliseconds before the wrap.
        return nextStart % TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    }

    /**
     * Blocks on the WorkManager query and returns true if any work with the tag is in one of the
     * given states; no matching work, or a failed or interrupted query, returns false.
     */
    private static boolean isInStatuses(Context ctx, String tag, WorkInfo.State... statuses) {
        List<WorkInfo.State> status = Arrays.asList(statuses);
        Future<List<WorkInfo>> statusList = WorkManager.getInstance(ctx).getWorkInfosByTag(tag);
        try {
            for (WorkInfo workInfo : statusList.get()) {
                if (status.contains(workInfo.getState()))
                    return true;
            }

            return false;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isRunning(Context ctx) {
        return isInStatuses(ctx, task_tag, WorkInfo.State.RUNNING);
    }

    public static void reschedule(Context ctx, AppPreferences_ appPrefs, boolean skipIfRunning) {
        // An unset preference counts as enabled.
        boolean autoUpdate = appPrefs.autoUpdate().getOr(true);
        if (!autoUpdate) {
            unschedule(ctx);
            return;
        }

        // Lets a caller running inside the work itself avoid cancelling that running request.
        if (skipIfRunning && isRunning(ctx))
            return;

        schedule(ctx);
    }

    private static void schedule(Context ctx) {
        // Clearing the tag first keeps at most one queued refresh from this class.
        unschedule(ctx);

        Constraints constraints = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.NOT_ROAMING)
                .build();

        long now = new Date().getTime();
        long nextStartTimeFromNow = getNextStartTime(AppConsts.jobStartDayOffset);
        AppLogger.debug("BgScheduler:schedule", "Scheduled base time: %s", new Date(now + nextStartTimeFromNow).toString());
        // nextInt(60) yields 0..59, so the shift spans -30 to +29 minutes; a draw of 12 moves the
        // start 18 minutes earlier.
        int minutesOffset = (new Random().nextInt(60)) - 30; // randomize +- 30 minutes
        nextStartTimeFromNow += minutesOffset * 60000;
        AppLogger.debug("BgScheduler:schedule", "Scheduled randomized: %s", new Date(now + nextStartTimeFromNow).toString());
        OneTimeWorkRequest myUpdateWorkRequest = new OneTimeWorkRequest.Builder(RatesUpdateWorker.class)
                .addTag(task_tag)
                .setInitialDelay(nextStartTimeFromNow, TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(ctx).enqueue(myUpdateWorkRequest);
    }

    /**
     * Cancels every request carrying the tag, a running one included.
     */
    private static void unschedule(Context ctx) {
        WorkManager workManager = WorkManager.getInstance(ctx);
        workManager.cancelAllWorkByTag(task_tag);
    }

}
