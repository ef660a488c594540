/*
 * Runs one background rate refresh for WorkManager and turns its outcome into a retry, failure or
 * success result. doJob starts the shared rates loader and blocks the worker thread on a latch
 * until the loader's promise settles or 60 minutes pass. doWork counts consecutive bad outcomes in
 * the failureUpdateCount preference: the first two return retry under the request's backoff, while
 * the third resets the count, schedules the next run and reports failure. Success or partial
 * success resets the count and schedules the next run.
 */
package com.taltezo.currencyconverter.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppServicesLite;
import com.taltezo.currencyconverter.loader.LoadResult;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RatesUpdateWorker extends Worker {

    public RatesUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private LoadResult doJob() {
        final CountDownLatch signal = new CountDownLatch(1);
        // A one-element array lets the promise callbacks hand back their result to this thread.
        LoadResult[] results = new LoadResult[]{null};

        AppServicesLite.getLite()
                .getRatesLoader()
                .load(getApplicationContext())
                .then(res -> {
                    results[0] = res;
                    signal.countDown();
                    return null;
                },
                        ex -> {
                            // A rejected load counts as FAILURE so the latch is released on either
                            // path.
                            results[0] = LoadResult.FAILURE;
                            signal.countDown();
                            return null;
                        }

                );

        try {
            // The timeout flag is ignored; after 60 minutes without a result results[0] is still
            // null, which doWork treats as a failed run.
            signal.await(60, TimeUnit.MINUTES);
            return results[0];
        } catch (InterruptedException e) {
            AppLogger.warn("RatesUpdateWorker.doJob", e, e.getMessage());
            return LoadResult.CANCELLED;
        }
    }

    @NonNull
    @Override
    public Result doWork() {

        AppLogger.trackEvent("RatesUpdateWorker", "doWork_start");

        LoadResult result = null;
        AppPreferences_ appPrefs = new AppPreferences_(getApplicationContext());
        try {

            result = doJob();

        } catch (Throwable throwable) {
            AppLogger.error("RatesUpdateWorker:doWork", throwable, "");
            // This work is running, so skipping keeps the retry below from being cancelled.
            BgScheduler.reschedule(getApplicationContext(), appPrefs, true);
            result = LoadResult.FAILURE;
        }

        // Any other result, including CANCELLED and a null from a timeout, goes through the retry
        // counting.
        if (result != LoadResult.SUCCESS && result != LoadResult.PARTIALLY) {// retry system

            // Stored 0 gives 1 and stored 1 gives 2, both retried; stored 2 gives 3, which ends
            // the series as a failure.
            int failCount = appPrefs.failureUpdateCount().getOr(0) + 1;

            if (failCount < 3) {
                appPrefs.edit().failureUpdateCount().put(failCount).apply();
                return Result.retry();
            } else {
                appPrefs.edit().failureUpdateCount().put(0).apply();
                // Passing false lets schedule cancel every tagged request, this one included,
                // before queuing the next run.
                BgScheduler.reschedule(getApplicationContext(), appPrefs, false);
                return Result.failure();
            }
        }

        // Clearing the count means a later failure starts a fresh series of three.
        appPrefs.edit().failureUpdateCount().put(0).apply();

        BgScheduler.reschedule(getApplicationContext(), appPrefs, false);
        AppLogger.debug("RatesUpdateWorker:doWork", "doWork.end");
        return Result.success();
    }

}
