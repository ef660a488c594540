/*
 * Holds app-wide ad state and routes banner calls to whichever provider is current. Until the
 * Yandex provider reports back from initYandexProvider, adsProvider stays the empty provider, so a
 * showBanner call before then goes to it. The init callback picks Yandex or the empty provider and
 * then posts AdsInitializedEvent in either case. The adsContainer layout is shown or hidden around
 * these calls; if an activity has no such view, the lookup returns null and nothing happens.
 */
package com.taltezo.currencyconverter.utils

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.event.AdsInitializedEvent
import com.taltezo.currencyconverter.log.AppLogger
import com.taltezo.currencyconverter.utils.ads.EmptyProvider
import com.taltezo.currencyconverter.utils.ads.IAdsProvider
import com.taltezo.currencyconverter.utils.ads.IInitListener
import com.taltezo.currencyconverter.utils.ads.YandexProvider
import org.greenrobot.eventbus.EventBus

object AdsHelper {
    var yandexProvider = YandexProvider()
    var emptyProvider = EmptyProvider()

    /**
     * Kept in step with adsProvider: Yandex when that provider is in use, None when the empty one
     * is.
     */
    var adsProviderType: AdsProvider = AdsProvider.None
    var adsProvider: IAdsProvider = emptyProvider

    fun hideBanner(activity: Activity, hideWrapper: Boolean) {
        emptyProvider.hideBanner(activity)
        // The Yandex banner is touched only once its provider reports itself initialized, while
        // the empty provider is always asked.
        if (yandexProvider.initialized) yandexProvider.hideBanner(activity)
        // hide ads container
        if (hideWrapper) activity.findViewById<LinearLayout>(R.id.adsContainer)?.visibility = View.GONE
    }

    fun initAds(activity: Activity, forceYandex: Boolean) {
        AppLogger.debug("initAds", "start init")

        val appPreferences = AppPreferences_(activity)
        // init Yandex
        initYandexProvider(activity, appPreferences)
    }

    fun initYandexProvider(activity: Activity, prefs: AppPreferences_) {
        yandexProvider.init(activity, object: IInitListener {
            override fun onCompleted(success: Boolean) {
                if (success) {
                    AppLogger.debug("initAds", "ydx init success")
                    adsProviderType = AdsProvider.Yandex
                    adsProvider = yandexProvider
                } else {
                    AppLogger.debug("initAds", "ydx init failed")
                    adsProviderType = AdsProvider.None
                    adsProvider = emptyProvider
                }

                // raise event
                EventBus.getDefault().post(AdsInitializedEvent())
            }
        }, prefs)
    }

    /**
     * Makes the container visible without loading a banner, so the space is taken before an ad
     * arrives.
     */
    fun reserveBannerSpace(activity: Activity) {
        // show empty wrapper
        activity.findViewById<LinearLayout>(R.id.adsContainer)?.visibility = View.VISIBLE
    }

    fun showBanner(activity: Activity, forceInit: Boolean) {
        AppLogger.info("showBanner", "forceInit: $forceInit")
        // show ads container
        activity.findViewById<LinearLayout>(R.id.adsContainer)?.visibility = View.VISIBLE

        adsProvider.showBanner(activity, forceInit)
    }
}
