/*
 * Adapts YandexBannerManager to IAdsProvider: init builds the manager from the activity's ad
 * containers and starts the Yandex SDK, and every other call is ignored until init has run. Pause
 * and resume are counted so nested pauses pause the banner timer only once.
 */
package com.taltezo.currencyconverter.utils.ads

import android.app.Activity
import android.widget.LinearLayout
import com.taltezo.currencyconverter.AppConsts
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.log.AppLogger
import com.yandex.mobile.ads.common.MobileAds

class YandexProvider : IAdsProvider {
    /**
     * Pause depth: the first pause stops the banner timer, and only the resume that brings it back
     * to 0 restarts it.
     */
    var pauseCount = 0
    var initialized = false
    lateinit var mainBannerManager: YandexBannerManager

    override fun showBanner(activity: Activity, forceInit: Boolean) {
        if (!initialized) return
        mainBannerManager.showBanner(forceInit)
    }

    override fun hideBanner(activity: Activity) {
        if (!initialized) return
        mainBannerManager.hideBanner()
    }

    override fun init(activity: Activity, listener: IInitListener, prefs: AppPreferences_) {
        val adsContainer: LinearLayout = activity.findViewById(R.id.adsContainer)
        val adViewWrapper: LinearLayout = activity.findViewById(R.id.adViewWrapper)

        mainBannerManager = YandexBannerManager(adsContainer, adViewWrapper, prefs)

        MobileAds.enableLogging(AppConsts.debug)
        try {
            // Success is reported from the SDK callback when initialization finishes; a thrown
            // error reports false instead.
            MobileAds.initialize(activity) { listener.onCompleted(true) }
        } catch (th: Throwable) {
            AppLogger.warn("initAds", th, null)
            listener.onCompleted(false)
        }
        // Set even when initialization threw, so banner calls still reach the manager.
        initialized = true
    }

    override fun onActivityPaused(activity: Activity) {
        if (!initialized) return
        if (++pauseCount == 1) {
            mainBannerManager.onActivityPaused(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!initialized) return
        if (--pauseCount == 0) {
            mainBannerManager.onActivityResumed(activity)
        }
    }
}
