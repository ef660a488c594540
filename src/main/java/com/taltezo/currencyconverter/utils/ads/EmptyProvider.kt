/*
 * Ad provider that shows nothing: every call is a no-op except init, which reports success to the
 * listener right away.
 */
package com.taltezo.currencyconverter.utils.ads

import android.app.Activity
import com.taltezo.currencyconverter.AppPreferences_

class EmptyProvider:IAdsProvider {

    override fun showBanner(activity: Activity, forceInit: Boolean) {}
    override fun hideBanner(activity: Activity) {}

    /**
     * Completing synchronously lets callers continue as if ads were ready.
     */
    override fun init(activity: Activity, listener: IInitListener, prefs: AppPreferences_) {listener.onCompleted(true)}

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
}
