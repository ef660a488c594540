/*
 * Robolectric tests of InAppPurchaseManager against the real Play Billing client, with a listener
 * that counts onPurchaseStateChanged calls in stateChanges. One test checks that a failed
 * connection leaves the app unpaid and that a stored pro flag skips the client. The other feeds
 * onPurchasesUpdated directly and idles the main looper before reading
 * MonetizationHelper.isFullVersion.
 */
package com.taltezo.currencyconverter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.core.iap.InAppPurchaseListener;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test object for each test method, so this count starts at 0 in each test.
     */
    private int stateChanges;
    private final InAppPurchaseListener listener = new InAppPurchaseListener() {
        public void onNotifySubscriptions(Uri uri) {
        }

        public void onPurchaseStateChanged() {
            stateChanges++;
        }
    };

    /** The real Play Billing client finds no billing service here and answers BILLING_UNAVAILABLE. */
    @Test
    public void withoutPlayServicesTheCheckEndsWithNoEarlierPurchase() {
        InAppPurchaseManager manager = new InAppPurchaseManager();
        manager.init(app, listener);
        // Idling runs the setup callback on the main thread: one failed connection is counted, and
        // it does not call the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isServiceConnected());
        assertEquals(1, manager.getConnectFails());
        assertEquals(0, stateChanges);
        assertFalse(MonetizationHelper.INSTANCE.isFullVersion(app));

        // A paid app does not check at all.
        new AppPreferences_(app).edit().isProVersionActive().put(true).apply();
        InAppPurchaseManager paid = new InAppPurchaseManager();
        paid.init(app, listener);
        // No billing client is built when the pro flag is already set.
        assertNull(paid.getBillingClient());
    }

    @Test
    public void onlyAPurchaseOfTheFullVersionSkuUnlocks() throws Exception {
        InAppPurchaseManager manager = new InAppPurchaseManager();
        manager.init(app, listener);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        // A purchase of a sku other than full_version leaves the app unpaid.
        manager.onPurchasesUpdated(ok, new ArrayList<>(Collections.singletonList(purchase("other_sku"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MonetizationHelper.INSTANCE.isFullVersion(app));

        // Only here, in the tests, Play Billing reports the full version bought.
        manager.onPurchasesUpdated(ok, new ArrayList<>(Collections.singletonList(purchase("full_version"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MonetizationHelper.INSTANCE.isFullVersion(app));
        assertEquals(2, stateChanges);
    }

    private static Purchase purchase(String sku) throws Exception {
        // Builds a Purchase from JSON in Play Billing's format; only productId varies between
        // calls, and the signature is empty.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":1,\"acknowledged\":true,\"purchaseToken\":\"t\"}", "");
    }
}
