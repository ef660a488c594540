/*
 * Drives the settings screen against real preferences. Tests that use the screen open it with
 * open(), which waits for the three source rows. They then click views, answer list dialogs
 * through pick() and check both the shown text and the stored value. Other screens' starts are
 * only recorded, so their results are handed back with receiveResult. One test runs the app
 * initializer on a seeded old version instead of opening the screen. The subscription test drives
 * the purchase core and replaces the shared purchases instance's customer info.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import static com.taltezo.currencyconverter.ui.settingsform.SelectLanguageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Purchases;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.AppServicesLite;
import com.taltezo.currencyconverter.Initializer;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.core.iap.IapCore;
import com.taltezo.currencyconverter.ui.currencyaddform.CurrencyAddActivity_;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The same preferences the screen writes, so checks here read what it saved.
     */
    private final AppPreferences_ prefs = new AppPreferences_(RuntimeEnvironment.getApplication());
    private SettingsActivity_ activity;

    @Test
    public void commissionMiniChartsAutoUpdateAndMetalUnitAreStored() throws Exception {
        open();
        SeekBar seekBar = activity.findViewById(R.id.settings_commission_seekbak);
        // Zero commission shows as words rather than as 0%.
        assertEquals("No commission", text(R.id.settings_commission_value));
        seekBar.setProgress(3);
        // The listener's stop-tracking call is made by hand since no touch ends a drag; progress 3
        // must show 1.5% and save 15 thousandths.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("1.5%", text(R.id.settings_commission_value));
        assertEquals(15, (int) prefs.exchangeCommission().get());

        activity.findViewById(R.id.settings_show_minichart).performClick();
        assertFalse(prefs.showMiniChart().get());

        // Turning auto-update off leaves no enqueued rates_update_task work; turning it back on
        // enqueues it again.
        activity.findViewById(R.id.settings_autoupdate).performClick();
        assertFalse(prefs.autoUpdate().get());
        assertFalse(workStates().contains(WorkInfo.State.ENQUEUED));
        activity.findViewById(R.id.settings_autoupdate).performClick();
        assertTrue(workStates().contains(WorkInfo.State.ENQUEUED));

        activity.findViewById(R.id.settings_metal_base).performClick();
        // Position 1 of the metal unit list is the gram, saved as 1.
        pick(1);
        assertEquals(1, (int) prefs.metalBase().get());
        assertEquals("Gram", text(R.id.settings_metal_base_name));
    }

    @Test
    public void anUpgradeFromBefore1901ScalesTheOldCommission() {
        // A stored app version of 1900 makes the initializer rescale the commission: 15 becomes
        // 150, ten times as much.
        prefs.edit().appVersion().put(1900).exchangeCommission().put(15).apply();
        Initializer.init(RuntimeEnvironment.getApplication());
        assertEquals(150, (int) prefs.exchangeCommission().get());
    }

    @Test
    public void hidingThePreferredSourceMovesItAndTheDialogPicksOneAndShowsIt() {
        open();
        assertEquals("International market", text(R.id.settings_referred_source_name));
        // All three sources are available at first.
        assertEquals("1;2;3", prefs.availableSources().get());
        assertEquals("3 currencies", ((TextView) sources().getChildAt(2).findViewById(R.id.source_subtitle)).getText().toString());

        // Hiding source 1, the preferred one, makes 2 the preferred source and drops 1 from the
        // saved list.
        sources().getChildAt(0).findViewById(R.id.source_view).performClick();
        waitFor(() -> prefs.preferredSource().get() == 2);
        assertEquals("2;3", prefs.availableSources().get());
        assertEquals("Central Bank of Russia", text(R.id.settings_referred_source_name));

        activity.findViewById(R.id.settings_referred_source).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Picking position 2 in the source dialog makes source 3 preferred.
        pick(2);
        waitFor(() -> prefs.preferredSource().get() == 3);
        assertEquals("Crypto exchange", text(R.id.settings_referred_source_name));
    }

    @Test
    public void onlyListedSourcesShowCheckedAndHidingAnotherKeepsThePreferredOne() {
        // Only sources 3 and 12 are listed as available, and the first two rows must show
        // unchecked.
        prefs.edit().preferredSource().put(3).availableSources().put("3;12").apply();
        open();
        assertFalse(checked(0));
        assertFalse(checked(1));
        // Two clicks toggle the first row's source twice; since it is not the preferred one, the
        // preferred source stays 3.
        sources().getChildAt(0).findViewById(R.id.source_view).performClick();
        sources().getChildAt(0).findViewById(R.id.source_view).performClick();
        // With a condition that is already true, waitFor just drains the main looper once.
        waitFor(() -> true);
        assertEquals(3, (int) prefs.preferredSource().get());
        assertEquals("Crypto exchange", text(R.id.settings_referred_source_name));
    }

    @Test
    public void crossCurrencyAndLanguagePickedOnTheirScreensShowOnReturn() {
        open();
        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.settings_referred_currency).performClick();
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(CurrencyAddActivity_.class.getName(), started.intent.getComponent().getClassName());
        // The picker's answer is given by hand as a result whose ID extra uses the saved "0-"
        // form.
        screen.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("ID", "0-EUR"));
        waitFor(() -> text(R.id.settings_referred_currency_name).equals("(EUR) Euro"));
        assertEquals("0-EUR", prefs.preferredCurrency().get());

        assertEquals("Automatic (device language)", text(R.id.settings_language_name));
        activity.findViewById(R.id.settings_language).performClick();
        started = screen.getNextStartedActivityForResult();
        assertEquals(SelectLanguageActivity_.class.getName(), started.intent.getComponent().getClassName());
        // The language is stored directly and the result carries no data, so the shown name can
        // only come from preferences.
        prefs.edit().selectedLocale().put("de").apply();
        screen.receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(R.id.settings_language_name).equals("German"));
    }

    @Test
    public void subscriptionOpensTheManageAddressOrSaysThereIsNone() {
        open();
        activity.findViewById(R.id.settings_subscription).performClick();
        // With no active subscription the click shows a message dialog instead of opening
        // anything.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have no active subscriptions.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        Uri manage = Uri.parse("https://127.0.0.1/manage");
        IapCore iapCore = ((AppServices) AppServicesLite.getLite()).getIapCore();
        iapCore.init(activity);
        // Customer info with no entitlements but a manage address. restorePurchases runs with
        // empty callbacks so the core holds that info before the second click.
        Purchases.Companion.getSharedInstance().setCustomerInfo(new CustomerInfo(new EntitlementInfos(Collections.emptyMap()), manage));
        iapCore.restorePurchases(error -> Unit.INSTANCE, () -> Unit.INSTANCE);
        activity.findViewById(R.id.settings_subscription).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(manage, opened.getData());
    }

    private void open() {
        activity = Robolectric.setupActivity(SettingsActivity_.class);
        // Three source rows mean the screen has finished loading.
        waitFor(() -> sources().getChildCount() == 3);
    }

    private ViewGroup sources() {
        return activity.findViewById(R.id.sources_wrapper);
    }

    private boolean checked(int row) {
        return ((CheckBox) sources().getChildAt(row).findViewById(R.id.source_check)).isChecked();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the item at the position in the latest list dialog. */
    private static void pick(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Fires the list's item click as a tap would; the row view comes from the adapter because
        // the dialog's list may not have laid out its rows.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private Set<WorkInfo.State> workStates() throws Exception {
        Set<WorkInfo.State> states = new HashSet<>();
        // get() blocks on the future. States go into a set, so callers check only which states
        // occur.
        for (WorkInfo info : WorkManager.getInstance(activity).getWorkInfosByTag("rates_update_task").get())
            states.add(info.getState());
        return states;
    }
}
