/*
 * Decides from a build constant and stored preferences whether the paid version is active and
 * whether ads may show, and stores the purchase-check result that InAppPurchaseManager finds.
 */
package com.taltezo.currencyconverter.utils

import android.content.Context
import com.taltezo.currencyconverter.AppConsts
import com.taltezo.currencyconverter.AppPreferences_

object MonetizationHelper {
    fun isFullVersion(context: Context): Boolean {
        // A forceNoPaidVersion value above 0 overrides every source of the full version.
        if (AppPreferences_(context).forceNoPaidVersion().getOr(0) > 0) {
            return false
        }
        if (AppConsts.proVersion || AppPreferences_(context).isProVersionActive().getOr(false) || AppPreferences_(context).isPrevProVersionActive().getOr(false)) {
            return true
        }
        return false
    }

    fun needToShowBanner(context: Context): Boolean {
        // Ads stay hidden until the launch count reaches AppConsts.minLaunchesBeforeShowAds.
        if (AppPreferences_(context).launchTimes().getOr(0L) < AppConsts.minLaunchesBeforeShowAds) {
            return false
        }

        // Returns true if the Pro version is not detected.
        return !isFullVersion(context)
    }

    fun setPrevFullVersionActive(full: Boolean, context: Context) {
        AppPreferences_(context).edit().isPrevProVersionActive().put(full).apply()
    }

}
