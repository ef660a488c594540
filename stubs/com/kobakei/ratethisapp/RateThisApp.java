// Stands in for com.kobakei.ratethisapp.RateThisApp (a library fork no registry serves), written from
// the app's callers: initialize keeps the install time and counts launches in preferences; the dialog
// is an AppCompat AlertDialog whose texts are the string ids in com.gallemex.ratethisapp.R_2.
package com.kobakei.ratethisapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.gallemex.ratethisapp.R_2;

public class RateThisApp {
    private static final String PREFS_NAME = "RateThisApp";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_ANSWERED = "answered";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static Config config;
    private static Market market = Market.GOOGLE;
    private static Callback callback;

    private final Context context;

    private RateThisApp(Context context) {
        this.context = context;
    }

    /**
     * Called once per app start: the first call stores the install time, every call counts a launch.
     */
    public static void initialize(Context context, Config config, Market market) {
        RateThisApp.config = config;
        RateThisApp.market = market;
        SharedPreferences prefs = prefs(context);
        prefs.edit()
                .putLong(KEY_INSTALL_TIME, prefs.getLong(KEY_INSTALL_TIME, System.currentTimeMillis()))
                .putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1)
                .apply();
    }

    /**
     * The dialog is shown over the given context, so pass an activity.
     */
    public static RateThisApp getInstance(Context context) {
        return new RateThisApp(context);
    }

    public void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /**
     * force shows the dialog now. Otherwise it shows once the configured days and launches are
     * reached, unless the user already answered Yes or No.
     */
    public void showRateDialogIfNeeded(boolean force) {
        if (force || isDue())
            showRateDialog();
    }

    private boolean isDue() {
        SharedPreferences prefs = prefs(context);
        if (config == null || prefs.getBoolean(KEY_ANSWERED, false))
            return false;
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_TIME, System.currentTimeMillis())) / DAY_MS;
        return days >= config.days && prefs.getInt(KEY_LAUNCHES, 0) >= config.launches;
    }

    private void showRateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R_2.string.rta_dialog_title)
                .setMessage(R_2.string.rta_dialog_message)
                .setPositiveButton(R_2.string.rta_dialog_ok, (dialog, which) -> {
                    answered();
                    openStorePage();
                    if (callback != null)
                        callback.onYesClicked();
                })
                .setNegativeButton(R_2.string.rta_dialog_no, (dialog, which) -> {
                    answered();
                    if (callback != null)
                        callback.onNoClicked();
                })
                .setNeutralButton(R_2.string.rta_dialog_cancel, (dialog, which) -> {
                    if (callback != null)
                        callback.onLaterClicked();
                })
                .show();
    }

    private void answered() {
        prefs(context).edit().putBoolean(KEY_ANSWERED, true).apply();
    }

    private void openStorePage() {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market.appUrl + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market.webUrl + packageName)));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
