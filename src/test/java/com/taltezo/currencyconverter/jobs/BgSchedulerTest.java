/*
 * Runs BgScheduler and RatesUpdateWorker end to end. With the local server up and services ready,
 * it installs its own WorkManager, reschedules the rates update and checks for one enqueued item
 * tagged with the worker class. It then starts that work by hand, waits for the rates end event,
 * checks that source 1's update time is today, and waits for the worker to enqueue its next run.
 * The After method clears the WorkManager delegate, unregisters from the bus and points the app at
 * a closed port, so later tests are unaffected.
 */
package com.taltezo.currencyconverter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.taltezo.currencyconverter.App;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.StubServer;
import com.taltezo.currencyconverter.event.RatesUpdateEndEvent;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BgSchedulerTest {
    /**
     * The tag the scheduled work is looked up by, which must match the one BgScheduler uses.
     */
    private static final String TAG = "rates_update_task";
    /**
     * Counted down by the end event, which may be posted from a background thread.
     */
    private final CountDownLatch ended = new CountDownLatch(1);

    @Subscribe
    public void onRatesUpdateEnd(RatesUpdateEndEvent event) {
        ended.countDown();
    }

    @After
    public void pointAtClosedPort() {
        // Removes the instance installed during the test, so other tests do not receive it.
        WorkManagerImpl.setDelegate(null);
        EventBus.getDefault().unregister(this);
        StubServer.down();
    }

    @Test
    public void rescheduleEnqueuesTheWorkerWhichLoadsTheRates() throws Exception {
        StubServer.start();
        App app = (App) RuntimeEnvironment.getApplication();
        CompletableFuture<AppServices> started = new CompletableFuture<>();
        AppServices.get().then(s -> {
            started.complete(s);
            return null;
        });
        AppServices services = started.get(20, TimeUnit.SECONDS);
        // WorkManager for this test's app, set up as its test driver does (not served here):
        // tasks run at once, the database is in memory, and the test starts the work itself
        WorkManagerImpl workManager = new WorkManagerImpl(app, app.getWorkManagerConfiguration(), new WorkManagerTaskExecutor(Runnable::run), true);
        // Installed as the instance that WorkManager's static lookup returns, so BgScheduler
        // enqueues into it.
        WorkManagerImpl.setDelegate(workManager);
        // Registered after setup, so only end events from this test's work count.
        EventBus.getDefault().register(this);

        BgScheduler.reschedule(app, new AppPreferences_(app), false);
        // The executor runs tasks at once, so the returned future is already done when get is
        // called.
        List<WorkInfo> work = workManager.getWorkInfosByTag(TAG).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // WorkManager adds the worker's class name as a tag, which ties the item to
        // RatesUpdateWorker.
        assertTrue(work.get(0).getTags().contains(RatesUpdateWorker.class.getName()));

        // run as when its start delay and constraints are met
        workManager.startWork(new StartStopToken(new WorkGenerationalId(work.get(0).getId().toString(), 0)));
        shadowOf(Looper.getMainLooper()).idle(); // WorkManager starts workers from the main thread
        // Fails after twenty seconds if the worker never posts its end event.
        assertTrue(ended.await(20, TimeUnit.SECONDS));
        // The server serves its latest day as today, so the saved update time must equal
        // StubServer.today().
        assertEquals(StubServer.today(), services.getDb().getRateSourceDao().getById(1).lastUpdated.getTime());

        // then it schedules the next run in place of itself
        long deadline = System.currentTimeMillis() + 20000;
        // Polls every 50 ms for up to 20 seconds until a second item appears. If none appears,
        // findFirst().get() below throws NoSuchElementException.
        while (workManager.getWorkInfosByTag(TAG).get().size() < 2 && System.currentTimeMillis() < deadline)
            Thread.sleep(50);
        // Picks the item whose id differs from the first run's, because the finished first item
        // can still be listed.
        WorkInfo next = workManager.getWorkInfosByTag(TAG).get().stream().filter(info -> !info.getId().equals(work.get(0).getId())).findFirst().get();
        assertEquals(WorkInfo.State.ENQUEUED, next.getState());
    }
}
