/*
 * Robolectric tests of SkuDetailsResponseListenerImpl and PurchasesResponseListenerImpl with
 * hand-made fakes: the owner appends every added and removed listener to told, the UI executor
 * queues runnables in posted, the worker executor runs them inline, and the sender collects each
 * ProductInfo list in sent. An OK sku details response should hand a purchases task to the owner,
 * then the handler, and queue a purchases query. The task joins history, details and purchases
 * into a ProductInfo, and errors or empty details reach only the owner.
 */
package io.appmetrica.analytics.billingv4.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.billinginterface.internal.ProductType;
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider;
import io.appmetrica.analytics.billinginterface.internal.storage.BillingInfoManager;
import io.appmetrica.analytics.billinginterface.internal.storage.BillingInfoSender;
import io.appmetrica.analytics.billinginterface.internal.update.UpdatePolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkuDetailsResponseListenerImplTest {
    /**
     * Response code 0 is BillingResponseCode.OK in Play Billing.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    private final List<Object> told = new ArrayList<>();
    private final List<Runnable> posted = new ArrayList<>();
    private final List<List<ProductInfo>> sent = new ArrayList<>();
    private int callbacks;

    /**
     * Both methods append to the same list, so told shows the order of owner calls but not whether
     * each was an add or a remove.
     */
    private final ListenerHolder owner = new ListenerHolder() {
        @Override
        public void addListener(Object listener) { told.add(listener); }

        @Override
        public void removeListener(Object listener) { told.add(listener); }
    };

    private final UtilsProvider utils = new UtilsProvider() {
        public BillingInfoManager getBillingInfoManager() { return null; }
        public UpdatePolicy getUpdatePolicy() { return null; }
        public BillingInfoSender getBillingInfoSender() { return sent::add; }
        // UI work is held for the test to inspect and run by hand, while worker work runs at once
        // on the calling thread.
        public Executor getUiExecutor() { return posted::add; }
        public Executor getWorkerExecutor() { return Runnable::run; }
    };

    private SkuDetailsResponseListenerImpl handler(BillingClient client) throws Exception {
        PurchaseHistoryRecord record = new PurchaseHistoryRecord(
                "{\"productId\":\"pro\",\"purchaseToken\":\"t1\",\"purchaseTime\":5,\"quantity\":1}", "sig");
        // The callback counts its calls in callbacks; the history holds one record for pro, with
        // token t1 and time 5.
        return new SkuDetailsResponseListenerImpl("subs", client, utils, () -> { callbacks++; return Unit.INSTANCE; },
                Collections.singletonList(record), owner);
    }

    private static SkuDetails pro() throws Exception {
        return new SkuDetails("{\"productId\":\"pro\",\"type\":\"subs\",\"price_amount_micros\":1990000,"
                + "\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}");
    }

    @Test
    public void okResponseHandsTaskToOwnerAndPostsPurchasesQuery() throws Exception {
        // A real client that is never connected.
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> { }).enablePendingPurchases().build();
        SkuDetailsResponseListenerImpl handler = handler(client);
        handler.onSkuDetailsResponse(OK, Collections.singletonList(pro()));

        assertEquals(2, told.size());
        assertTrue(told.get(0) instanceof PurchasesResponseListenerImpl);
        assertEquals(handler, told.get(1));
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof QueryPurchasesRunnable);

        // The unconnected client answers the task's purchases query with an error: the task reports done.
        posted.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The third owner call names the same task as the first, and the error sends nothing.
        assertEquals(told.get(0), told.get(2));
        assertEquals(0, sent.size());
    }

    @Test
    public void taskSendsHistoryJoinedWithDetailsAndPurchases() throws Exception {
        PurchasesResponseListenerImpl task = new PurchasesResponseListenerImpl(utils, () -> { callbacks++; return Unit.INSTANCE; }, Collections.singletonList(
                new PurchaseHistoryRecord("{\"productId\":\"pro\",\"purchaseToken\":\"t1\",\"purchaseTime\":5}", "sig")),
                Collections.singletonList(pro()), owner);
        task.onQueryPurchasesResponse(OK, Collections.singletonList(
                new Purchase("{\"productId\":\"pro\",\"purchaseToken\":\"t1\",\"autoRenewing\":true}", "sig")));

        // Worked join: type subs and price 1990000 micros in USD with period P1M (read as 1 MONTH)
        // come from the details, token t1 and time 5 come from the history record, and
        // autoRenewing true comes from the purchase.
        ProductInfo info = sent.get(0).get(0);
        assertEquals(ProductType.SUBS, info.type);
        assertEquals("pro", info.sku);
        assertEquals(1990000, info.priceMicros);
        assertEquals("USD", info.priceCurrency);
        assertEquals("1 MONTH", info.subscriptionPeriod.number + " " + info.subscriptionPeriod.timeUnit);
        assertEquals("t1", info.purchaseToken);
        assertEquals(5, info.purchaseTime);
        assertTrue(info.autoRenewing);
        assertEquals(1, callbacks);
        // The owner saw only the task, once.
        assertEquals(Collections.singletonList(task), told);
    }

    @Test
    public void errorOrEmptyResponseOnlyTellsOwner() throws Exception {
        // No client is given: none of these three responses should reach it.
        SkuDetailsResponseListenerImpl handler = handler(null);
        // Code 6 is BillingResponseCode.ERROR.
        handler.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(6).build(),
                Collections.singletonList(pro()));
        handler.onSkuDetailsResponse(OK, Collections.emptyList());
        handler.onSkuDetailsResponse(OK, null);

        // Each of the three responses gives exactly one owner call, with the handler, and posts
        // nothing.
        assertEquals(List.of(handler, handler, handler), told);
        assertEquals(0, posted.size());
        assertEquals(0, callbacks);
    }
}
