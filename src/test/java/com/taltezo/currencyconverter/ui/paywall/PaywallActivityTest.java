/*
 * Robolectric tests of the paywall. It is opened with reason "drawer" after billing has been set
 * up through the IapCore from AppServices, then awaited until the plans replace the loading state.
 * The first test checks that the monthly plan offers a trial and the yearly plan a plain buy, and
 * that Close finishes. The second checks that Restore without a purchase leaves a toast and keeps
 * the screen open, while Restore with an active "pro" entitlement sets isProVersionActive and
 * finishes. waitForPlans() is public and is reused by GetPremiumTest.
 */
package com.taltezo.currencyconverter.ui.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.PeriodType;
import com.revenuecat.purchases.Purchases;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.core.iap.IapCore;
import com.taltezo.currencyconverter.databinding.ActivityPaywallBinding;
import com.taltezo.currencyconverter.databinding.IncludePaywallBinding;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaywallActivityTest {
    @Test
    public void theChosenPlanDecidesBetweenTrialAndBuyAndCloseLeaves() throws Exception {
        PaywallActivity paywall = openPaywall();
        // The generated binding is attached to the first child of the content view to reach the
        // views of the included paywall.
        IncludePaywallBinding main = ActivityPaywallBinding.bind(((ViewGroup) paywall.findViewById(android.R.id.content)).getChildAt(0)).paywallMain;
        // The monthly plan is chosen first; its free week shows and Trial replaces Buy.
        assertTrue(main.paywallOption1.isSelected());
        assertTrue(main.paywallTrialInfo.paywallTrialEndText.getText().toString().startsWith("Free until "));
        assertTrue(main.paywallTrialInfo.getRoot().isShown());
        assertTrue(main.paywallButtonTrial.isShown() && !main.paywallButtonBuy.isShown());

        // Choosing the second plan moves the selection, hides the trial info and swaps the Trial
        // button for Buy.
        main.paywallOption2.performClick();
        assertTrue(main.paywallOption2.isSelected() && !main.paywallOption1.isSelected());
        assertFalse(main.paywallTrialInfo.getRoot().isShown());
        assertTrue(main.paywallButtonBuy.isShown() && !main.paywallButtonTrial.isShown());

        paywall.findViewById(AppResourceIds.id.paywall_button_close).performClick();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void restoreFindsNothingUnpaidAndUnlocksWhenPaid() throws Exception {
        PaywallActivity paywall = openPaywall();
        View restore = paywall.findViewById(AppResourceIds.id.paywall_button_restore);
        restore.performClick();
        // Without a paid entitlement, Restore only shows this toast, and the screen and its
        // Restore button stay.
        assertEquals("No earlier purchase was found.", ShadowToast.getTextOfLatestToast());
        assertTrue(restore.isShown());
        assertFalse(paywall.isFinishing());

        // Only here, in the tests, the billing stand-in answers paid.
        Purchases.Companion.getSharedInstance().setCustomerInfo(new CustomerInfo(new EntitlementInfos(
                Collections.singletonMap("pro", new EntitlementInfo(true, PeriodType.NORMAL))), null));
        // With the "pro" entitlement active, Restore marks the pro version in the preferences and
        // closes the paywall.
        restore.performClick();
        assertTrue(new AppPreferences_(paywall).isProVersionActive().get());
        assertTrue(paywall.isFinishing());
    }

    /** Configures billing as the main screen does and opens the paywall. */
    private static PaywallActivity openPaywall() throws Exception {
        // The reference and the latch carry IapCore out of the callback and wait up to 10 s for
        // it. The assertion fails if the services never resolve.
        AtomicReference<IapCore> iapCore = new AtomicReference<>();
        CountDownLatch ready = new CountDownLatch(1);
        AppServices.get().then(services -> {
            iapCore.set(services.getIapCore());
            ready.countDown();
            return null;
        });
        assertTrue(ready.await(10, TimeUnit.SECONDS));
        iapCore.get().init(RuntimeEnvironment.getApplication());

        // Opened with the "drawer" reason, as the drawer's Get Premium item sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaywallActivity.class).putExtra("reason", "drawer");
        return waitForPlans(Robolectric.buildActivity(PaywallActivity.class, intent).setup().get());
    }

    /** Waits until the paywall has left its loading state for the plans. */
    public static PaywallActivity waitForPlans(PaywallActivity paywall) throws Exception {
        View main = paywall.findViewById(AppResourceIds.id.paywall_main);
        // Up to 200 polls of 50 ms, about 10 s, idling the main looper each time. The assertion
        // below fails if the plans never show.
        for (int i = 0; i < 200 && !main.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.isShown());
        return paywall;
    }
}
