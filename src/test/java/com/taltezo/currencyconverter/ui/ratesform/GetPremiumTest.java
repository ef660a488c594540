/*
 * Drives Get Premium from the main screen. It opens the rates screen, waits for admobInitialized
 * and clicks the drawer item whose action is ACTION_ID_GET_PRO. It then builds the paywall from
 * the captured intent, checks the three plans' names and prices, and buys the lifetime plan, which
 * fails with a visible error. After Close, the app is still free: the banner is wanted, and with a
 * limit of 1, Add offers the paywall again with reason "max_items". The @After method destroys the
 * rates screen.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.databinding.ActivityPaywallBinding;
import com.taltezo.currencyconverter.databinding.IncludePaywallBinding;
import com.taltezo.currencyconverter.ui.paywall.PaywallActivity;
import com.taltezo.currencyconverter.ui.paywall.PaywallActivityTest;
import com.taltezo.currencyconverter.ui.ratesform.drawer.DrawerItemAction;
import com.taltezo.currencyconverter.utils.MonetizationHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GetPremiumTest {
    /**
     * Set by the one test before anything can fail, so close() does not check for null.
     */
    private ActivityController<RatesActivity_> main;

    @After
    public void close() {
        // A main screen left open stays registered on the shared EventBus and answers later tests' events.
        main.pause().stop().destroy();
    }

    @Test
    public void getPremiumListsThePlansAFailedBuyShowsTheErrorAndTheAppStaysFree() throws Exception {
        AppPreferences_ prefs = new AppPreferences_(RuntimeEnvironment.getApplication());
        prefs.edit().tutorialPassed().put(true).apply();
        RatesActivity_ rates = (main = Robolectric.buildActivity(RatesActivity_.class).setup()).get();
        // Up to 100 polls, each sleeping 50 ms and moving the looper clock on by 100 ms, until the
        // screen reports admobInitialized.
        for (int i = 0; i < 100 && !rates.admobInitialized; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ListView drawer = rates.findViewById(AppResourceIds.id.left_drawer_list);
        // The item's position is found by its action, not taken as a fixed index.
        int getPremium = 0;
        while (((DrawerItemAction) drawer.getAdapter().getItem(getPremium)).getAction() != LeftDrawerLogic.ACTION_ID_GET_PRO)
            getPremium++;
        // A null view and an id of 0 are enough here, because the click is identified by its
        // position.
        drawer.performItemClick(null, getPremium, 0);
        // Robolectric only records the started intent, so the paywall is built below from that
        // intent.
        Intent started = shadowOf(rates).getNextStartedActivity();
        assertEquals("drawer", started.getStringExtra("reason"));
        PaywallActivity paywall = PaywallActivityTest.waitForPlans(Robolectric.buildActivity(PaywallActivity.class, started).setup().get());
        ActivityPaywallBinding binding = ActivityPaywallBinding.bind(((ViewGroup) paywall.findViewById(android.R.id.content)).getChildAt(0));
        IncludePaywallBinding main = binding.paywallMain;
        // All three plans are joined into one string, so a failed check shows every name and price
        // together.
        assertEquals("Premium, monthly $1.99 / month | Premium, yearly $9.99 / year | Premium for life $24.99 once",
                main.paywallOption1Name.getText() + " " + main.paywallOption1Price.getText() + " | "
                        + main.paywallOption2Name.getText() + " " + main.paywallOption2Price.getText() + " | "
                        + main.paywallOption3Name.getText() + " " + main.paywallOption3Price.getText());

        main.paywallOption3.performClick();
        // With the lifetime plan chosen, Buy fails, and the error panel shows the message with the
        // code 3 in brackets.
        main.paywallButtonBuy.performClick();
        assertTrue(binding.paywallError.getRoot().isShown());
        assertEquals("Something went wrong.\nPurchases are not available on this device.\n(3)", binding.paywallError.paywallErrorText.getText().toString());
        binding.paywallButtonClose.performClick();
        assertTrue(paywall.isFinishing());

        // Still free: the banner is wanted and a full list offers the paywall again.
        assertFalse(MonetizationHelper.INSTANCE.isFullVersion(rates));
        assertTrue(MonetizationHelper.INSTANCE.needToShowBanner(rates));
        // A limit of 1 is below the current row count, so Add shows the limit dialog again.
        prefs.edit().maxCurrenciesInFreeVersion().put(1).apply();
        shadowOf(rates).clickMenuItem(AppResourceIds.id.menu_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the start that the dialog's button posted run, so the paywall intent can be read
        // with reason "max_items".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("max_items", shadowOf(rates).getNextStartedActivity().getStringExtra("reason"));
    }
}
