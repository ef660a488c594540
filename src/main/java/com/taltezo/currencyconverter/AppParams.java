/*
 * Reads the installed package's version name and code, then compares that code with the appVersion
 * saved in preferences to set firstRun, when nothing is saved and the value reads as 0, and
 * appUpdated, when the saved value differs.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taltezo.currencyconverter.log.AppLogger;

public class AppParams {
    public String version;
    public int versionCode;

    public boolean firstRun, appUpdated;

    public AppParams(Context context) {
        // Must run before the comparisons below; if the lookup fails, versionCode stays 0 and
        // version stays null.
        getVersion(context);

        AppPreferences_ prefs = new AppPreferences_(context);
        int appVersion = prefs.appVersion().getOr(0);

        firstRun = appVersion == 0;
        // With nothing saved and versionCode 42, both firstRun and appUpdated are true.
        appUpdated = versionCode != appVersion;
    }

    private void getVersion(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionName;
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.warn("getVersionCode", e, null);
        }
    }
}
