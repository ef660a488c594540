/*
 * Exercises RatesHistoryManager and the app's history loader against the local currency API
 * server. StubServer starts that server before each test and points the app at a closed port after
 * it. Loads end asynchronously and report through EventBus. The test queues the success flag of
 * every mini and full history end event, so each test waits on the queue with a timed poll instead
 * of sleeping. Saved history is then read back through the manager to check item counts, the
 * latest rate, and that a failed load stores nothing.
 */
package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltezo.currencyconverter.data.RateHistoryItem;
import com.taltezo.currencyconverter.event.FullHistoryUpdateEndEvent;
import com.taltezo.currencyconverter.event.MiniHistoryUpdateEndEvent;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatesHistoryManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Thread-safe because end events may be posted from a background thread while the test thread
     * polls.
     */
    private final BlockingQueue<Boolean> ends = new LinkedBlockingQueue<>();
    private AppServices services;

    @Subscribe
    public void onMiniHistoryEnd(MiniHistoryUpdateEndEvent event) {
        ends.add(event.success);
    }

    @Subscribe
    public void onFullHistoryEnd(FullHistoryUpdateEndEvent event) {
        ends.add(event.success);
    }

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        CompletableFuture<AppServices> started = new CompletableFuture<>();
        AppServices.get().then(s -> {
            started.complete(s);
            return null;
        });
        services = started.get(20, TimeUnit.SECONDS);
        // Registered only after services are ready. The After method unregisters first, so the
        // default bus does not keep this instance between tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        // Points the app at a closed port, so a load still running after the test fails instead of
        // reaching the server.
        StubServer.down();
    }

    @Test
    public void miniHistoryIsSavedPerPairAndReloadedOnlyWhenObsolete() throws Exception {
        // The second pair uses a currency that source 1 does not price, to check that it still
        // gets an entry, only an empty one.
        List<RatePair> pairs = Arrays.asList(new RatePair("0-USD", "0-EUR"), new RatePair("0-USD", "1-BTC"));
        RatesHistoryManager.INSTANCE.reloadObsoleteMiniHistory(app, services, pairs, 1, "0-USD");
        // poll returns null on timeout, so this fails both when the load reports failure and when
        // no end event arrives.
        assertEquals(true, ends.poll(20, TimeUnit.SECONDS));

        // Results come back in the order of the pairs: index 0 is USD/EUR and index 1 is USD/BTC.
        List<Triple<String, String, List<RateHistoryItem>>> saved = RatesHistoryManager.INSTANCE.getMiniHistory(services, pairs, 1, "0-USD");
        assertEquals(2, saved.size());
        List<RateHistoryItem> eur = saved.get(0).getThird();
        assertEquals(24, eur.size()); // source 1's days among its data's last 32
        assertEquals(new BigDecimal("0.92919532"), last(eur).rate); // 1 / 1.0762
        assertEquals("1-BTC", saved.get(1).getSecond());
        assertTrue(saved.get(1).getThird().isEmpty()); // source 1 doesn't price BTC

        // Mini history was just saved, so nothing is obsolete and this call must not start the
        // loader. isLoading is read straight after the call, without waiting.
        RatesHistoryManager.INSTANCE.reloadObsoleteMiniHistory(app, services, pairs, 1, "0-USD");
        assertFalse(services.getHistoryLoader().isLoading());
    }

    @Test
    public void fullHistoryIsSavedForThePairOrNothingOnAnError() throws Exception {
        RatesHistoryManager.INSTANCE.reloadFullHistory(app, services, "0-EUR", "0-RUB", 2, "0-USD");
        assertEquals(true, ends.poll(20, TimeUnit.SECONDS));
        // second holds the items. The whole result is null when nothing was saved for the pair, as
        // the end of this test checks.
        List<RateHistoryItem> items = RatesHistoryManager.INSTANCE.getFullHistory(services, "0-EUR", "0-RUB", 2, "0-USD").second;
        assertEquals(36, items.size());
        assertEquals(new BigDecimal("96.2447"), last(items).rate);

        RatesHistoryManager.INSTANCE.reloadFullHistory(app, services, "0-USD", "1-BTC", 2, "0-USD");
        // The end event reports failure here, and the null check below shows that no partial
        // history was kept.
        assertEquals(false, ends.poll(20, TimeUnit.SECONDS));
        assertNull(RatesHistoryManager.INSTANCE.getFullHistory(services, "0-USD", "1-BTC", 2, "0-USD"));
    }

    @Test
    public void aLoadReplacedByANewerOneLeavesItsStateAndEndAlone() throws Exception {
        List<RatePair> pairs = Arrays.asList(new RatePair("0-USD", "0-EUR"));
        // Three loads are started back to back, so each newer load replaces the one before it.
        services.getHistoryLoader().loadMiniHistory(app, services, pairs, 1, "0-USD");
        services.getHistoryLoader().loadFullHistory(app, services, "0-EUR", "0-RUB", 2, "0-USD");
        services.getHistoryLoader().loadMiniHistory(app, services, pairs, 1, "0-USD");
        // Only one end event, a successful one, is expected from the three calls.
        assertEquals(true, ends.poll(20, TimeUnit.SECONDS));
        assertFalse(services.getHistoryLoader().isLoading());
        // A further two-second wait must come back empty: the replaced loads post no end event,
        // not even a late one.
        assertNull(ends.poll(2, TimeUnit.SECONDS));
    }

    private static RateHistoryItem last(List<RateHistoryItem> items) {
        // Takes the item with the latest date rather than the last position, so the check does not
        // depend on how the manager orders items. get throws if the list is empty.
        return items.stream().max(Comparator.comparing(item -> item.date)).get();
    }
}
