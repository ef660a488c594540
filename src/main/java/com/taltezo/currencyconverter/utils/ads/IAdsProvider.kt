/*
 * Contract for an ad back end: init with an activity and preferences, reporting through
 * IInitListener, then banner show and hide plus activity pause and resume hooks.
 */
package com.taltezo.currencyconverter.utils.ads

import android.app.Activity
import com.taltezo.currencyconverter.AppPreferences_

interface IAdsProvider {
    fun init(activity: Activity, listener: IInitListener, prefs: AppPreferences_)
    fun showBanner(activity: Activity, forceInit: Boolean)
    fun hideBanner(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityResumed(activity: Activity)
}
