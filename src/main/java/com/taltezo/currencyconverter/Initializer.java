/*
 * Runs start-up bookkeeping stored in AppPreferences_ on every launch. It decrements a debug
 * counter and records the install time once. It then runs a first-run or an after-update step by
 * comparing the stored version code with the installed one, fills in default preferences, and
 * saves the newer version code.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taltezo.currencyconverter.log.AppLogger;

import java.util.Date;

public class Initializer {
    /**
     * Returns 0 when the package lookup fails, which init treats as an unknown version and skips
     * the update step.
     */
    private static int getVersionCode(Context ctx) {
        int res = 0;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            res = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.warn("getVersionCode", e, null);
        }
        return res;
    }

    public static void init(Context ctx) {
        AppPreferences_ prefs = new AppPreferences_(ctx);
        // A counter of runs left in debug mode. For example, a stored 3 enables debug on the next
        // three launches, storing 2, 1 and then 0.
        int forceNoPaidVersion = prefs.forceNoPaidVersion().getOr(0);
        if (forceNoPaidVersion > 0) {
            prefs.edit().forceNoPaidVersion().put(forceNoPaidVersion - 1).apply();
            AppConsts.debug = true;
        }
        int lastVersion = prefs.appVersion().getOr(0);
        int currentVersion = getVersionCode(ctx);
        if (prefs.installTime().getOr(0L) == 0)
            prefs.edit().installTime().put((new Date()).getTime()).apply();
        // A stored version of 0 means no earlier run has saved one, so it counts as a first run. A
        // current version of 0 means the lookup failed.
        if (lastVersion == 0) {
            onFirstRun(ctx, prefs);
        } else if (currentVersion > 0 && currentVersion != lastVersion) {
            onAfterAppUpdated(ctx, prefs, currentVersion, lastVersion);
        }
        onEachRun(ctx, prefs);
        // The stored version only ever increases, so after a downgrade the update step fires again
        // on each launch until the code moves up.
        if (currentVersion > lastVersion)
            prefs.edit().appVersion().put(currentVersion).apply();
    }

    private static void onAfterAppUpdated(Context ctx, AppPreferences_ prefs, int currentVersion, int lastVersion) {
        // Runs only when moving from a version code below 1901 to one of 1901 or above.
        if (currentVersion >= 1901 && lastVersion < 1901){
            int commission = prefs.exchangeCommission().getOr(0);
            if (commission > 0 && commission <= 25){
                // Scales small stored commissions by ten, so 15 becomes 150. Values of 0 or above
                // 25 are left as they are, which keeps a second run from scaling the same value
                // again.
                prefs.edit().exchangeCommission().put(commission * 10).apply();
            }
        }
    }

    private static void onEachRun(Context ctx, AppPreferences_ prefs) {
        // A stored source of zero or below, or a missing currency, is replaced by the app defaults
        // on every launch.
        if (prefs.preferredSource().getOr(0) <= 0)
            prefs.edit().preferredSource().put(AppConsts.defaultSource).apply();
        if (prefs.preferredCurrency().getOr(null) == null)
            prefs.edit().preferredCurrency().put(AppConsts.usdId).apply();
    }

    private static void onFirstRun(Context ctx, AppPreferences_ prefs) {
        // Applies the same one-time commission scaling as the 1901 update step.
        int commission = prefs.exchangeCommission().getOr(0);
        if (commission > 0 && commission <= 25){
            prefs.edit().exchangeCommission().put(commission * 10).apply();
        }
    }
}
