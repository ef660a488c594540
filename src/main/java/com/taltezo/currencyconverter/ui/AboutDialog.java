/*
 * Builds and shows an about dialog whose title carries the app version, with a tappable rate link
 * and HTML about text inflated from a layout. The caller's dismiss listener is forwarded whenever
 * the dialog closes. A double tap on the credits title writes a preference value. The tap
 * timestamp is kept in a static field shared by every dialog shown.
 */
package com.taltezo.currencyconverter.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;

import java.util.Locale;

public class AboutDialog {
    /**
     * Longest gap in milliseconds between two credit-title taps for them to count as a double tap.
     */
    private static final int doubleClickInterval = 400;
    /**
     * Static, so the timestamp outlives each dialog; a tap on a newly opened dialog can pair with
     * the last tap on an earlier one.
     */
    private static long lastClickTime = 0l;

    public static void show(final Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        String alertTitle = activity.getString(AppResourceIds.string.about_title);
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // The version_label string takes the version name and then the version code as format
            // arguments.
            String versionLabel = String.format(Locale.getDefault(), activity.getString(AppResourceIds.string.version_label), packageInfo.versionName, packageInfo.versionCode);
            alertTitle += " " + versionLabel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(alertTitle).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The listener argument is optional, and null is skipped.
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(dialog);
                        }
                    }
                });

        View layout = activity.getLayoutInflater().inflate(AppResourceIds.layout.dialog_about, null);
        builder.setView(layout);
        TextView aboutRateView = layout.findViewById(AppResourceIds.id.about_ratethis);
        // The store URL is passed as a format argument into the HTML string; the movement method
        // below makes the resulting link respond to taps.
        aboutRateView.setText(Html.fromHtml(activity.getString(AppResourceIds.string.about_ratethis, AppConsts.googlePlayUrl)));
        aboutRateView.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) layout.findViewById(AppResourceIds.id.about_text)).setText(Html.fromHtml(activity.getString(AppResourceIds.string.about_content)));
        layout.findViewById(AppResourceIds.id.about_credits_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime = System.currentTimeMillis();
                // a double click on the credits title forces the non-paid mode
                if (clickTime - lastClickTime < doubleClickInterval) {
                    AppPreferences_ preferences_ = new AppPreferences_(activity);
                    preferences_.edit().forceNoPaidVersion().put(3).apply();
                }
                // Recorded on every tap, so each tap is compared only with the one just before it.
                lastClickTime = clickTime;
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

}
