/*
 * Drives the rate dialog inside a bare themed AppCompatActivity. The test initializes the library
 * and registers a callback that records each button as a word. It checks that the unforced request
 * shows nothing, then forces the dialog three times and clicks a different button each time.
 * Labels and callback words must come out in positive, negative, neutral order. The positive click
 * must leave a view intent for the store page as the next started activity.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kobakei.ratethisapp.Callback;
import com.kobakei.ratethisapp.Config;
import com.kobakei.ratethisapp.Market;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    @Test
    public void rateDialogButtonsReachTheCallbackAndYesOpensTheStore() {
        // As App.initRateThis and RatesActivity do it.
        RateThisApp.initialize(RuntimeEnvironment.getApplication(), new Config(14, 100, Config.Operator.AND), Market.GOOGLE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() builds the window, because AppCompat alert dialogs need
        // an AppCompat theme on their activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        // Filled by the callback in click order and compared with yes, no, later at the end.
        List<String> answers = new ArrayList<>();
        RateThisApp.getInstance(activity).setCallback(new Callback() {
            @Override
            public void onYesClicked() {
                answers.add("yes");
            }

            @Override
            public void onNoClicked() {
                answers.add("no");
            }

            @Override
            public void onLaterClicked() {
                answers.add("later");
            }
        });

        // One launch on the install day is not enough for the dialog to show by itself.
        RateThisApp.getInstance(activity).showRateDialogIfNeeded(false);
        assertNull(ShadowDialog.getLatestDialog());

        List<String> labels = new ArrayList<>();
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            // Passing true shows the dialog although the launch and day conditions are unmet. Each
            // pass reads the newest dialog, so the one closed by the previous click is never
            // touched again.
            RateThisApp.getInstance(activity).showRateDialogIfNeeded(true);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            labels.add(dialog.getButton(button).getText().toString());
            dialog.getButton(button).performClick();
            // Runs the click's posted work so the callback and any started activity have landed
            // before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("Rate now", "No, thanks", "Later"), labels);
        assertEquals(Arrays.asList("yes", "no", "later"), answers);
        // The one activity expected to have been started during the loop is the store view from
        // the Rate now click.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.taltezo.currencyconverter", store.getDataString());
    }
}
