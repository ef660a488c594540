/*
 * Loads Yandex inline banners into a wrapper layout, swapping a newly loaded view in for the shown
 * one only after it reports loaded. Ad unit ids come from preferences. showBanner starts a load;
 * the event listener then either displays the result and, with rotation on, schedules the next
 * load on a TimerEx, or moves to the next id and retries. View work is posted to the main looper
 * because loads can start on the timer's thread. hideBanner cancels pending work and destroys both
 * views.
 */
package com.taltezo.currencyconverter.utils.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.log.AppLogger
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlin.math.min

class YandexBannerManager(
    private val bannerContainer: LinearLayout,
    private val bannerAdsWrapper: LinearLayout,
    private val prefs: AppPreferences_,
) {
    /**
     * loadingBannerView awaits its load result and displayedBannerView is on screen; they are the
     * same object when a reload reuses the on-screen view.
     */
    private var loadingBannerView: BannerAdView? = null
    private var displayedBannerView: BannerAdView? = null
    private var currentBannerIndex = 0
    /**
     * True once a load was started, not when it succeeded; a failure resets it.
     */
    private var bannerLoaded = false
    private var currentAdUnitId: String = ""
    private var timer = TimerEx()
    private val handler = Handler(Looper.getMainLooper())

    private fun createBanner(id: String): BannerAdView {
        // Same unit id as the on-screen banner: reload that view in place instead of making a new
        // one.
        displayedBannerView?.let { if (currentAdUnitId == id) return it }

        val bannerView = BannerAdView(bannerContainer.context)
        bannerView.setGravity(Gravity.CENTER or Gravity.CENTER_VERTICAL)
        bannerView.verticalGravity = Gravity.CENTER or Gravity.CENTER_VERTICAL
        bannerView.horizontalGravity = Gravity.CENTER
        // Sizes go to the SDK in dp: e.g. 1080 px wide at density 2.75 gives 392 dp.
        bannerView.adSize = BannerAdSize.inlineSize(
            bannerContainer.context,
            (bannerContainer.resources.displayMetrics.widthPixels / bannerContainer.resources.displayMetrics.density).toInt(),
            (bannerContainer.resources.getDimension(R.dimen.banner_height) / bannerContainer.resources.displayMetrics.density).toInt()
        )
        bannerView.visibility = View.VISIBLE
        bannerView.isEnabled = true
        bannerView.setBannerAdEventListener(bannerAdEventListener)
        bannerView.adUnitId = id
        currentAdUnitId = id
        return bannerView
    }

    private fun getBannerIds(): Array<out String> {
        // Ids are semicolon separated; a missing value or any empty entry, as from an empty or
        // trailing-semicolon value, falls back to one fixed id.
        var ids = prefs.adsYandexUnits().getOr("")?.split(";")?.toTypedArray()
        if (ids?.isEmpty() != false || ids.any { it.isEmpty() }) ids = arrayOf("YANDEX_AD_UNIT_ID")
        return ids
    }

    private fun loadBanner() {
        val ids = getBannerIds()
        // An index past the end wraps to 0: with ids a;b, after a and b both fail the third
        // attempt uses a again.
        if (currentBannerIndex !in ids.indices) currentBannerIndex = 0
        val unitId = ids[min(ids.size - 1, currentBannerIndex)]
        AppLogger.info("loadBanner", "[ads] banner loading: $unitId")
        handler.post {
            val bannerView = createBanner(unitId)
            loadingBannerView = bannerView
            bannerView.loadAd(AdRequest.Builder().build())
        }
        // Set before the load result arrives, so repeated showBanner calls do not start parallel
        // loads.
        bannerLoaded = true
    }

    fun showBanner(reload: Boolean) {
        // The timer starts paused; this resume lets rotation and retry delays count down.
        timer.resume()
        if (reload) currentBannerIndex = 0
        if (reload || !bannerLoaded) {
            loadBanner()
        }
    }

    fun hideBanner() {
        // A posted load or a pending rotation or retry would bring the banner back.
        handler.removeCallbacksAndMessages(null)
        timer.cancelScheduled()
        displayedBannerView?.let { view ->
            bannerAdsWrapper.removeView(view)
            view.visibility = View.GONE
            view.isEnabled = false
            // Destroy failures are logged rather than thrown, so the state below is still cleared.
            runCatching { view.destroy() }.onFailure { AppLogger.warn("destroy banner", it, null) }
        }
        loadingBannerView?.let { view ->
            view.visibility = View.GONE
            view.isEnabled = false

            runCatching { view.destroy() }.onFailure { AppLogger.warn("destroy banner", it, null) }
        }
        displayedBannerView = null
        loadingBannerView = null
        bannerLoaded = false
    }

    fun onActivityPaused(activity: Activity) {
        timer.pause()
    }

    fun onActivityResumed(activity: Activity) {
        timer.resume()
    }

    private val bannerAdEventListener = object : BannerAdEventListener {
        // Counts load failures over this listener's life; it is only ever incremented.
        var errorCount = 0
        override fun onAdLoaded() {
            // Null when hideBanner or an earlier callback already cleared the loading view.
            val view = loadingBannerView ?: return

            val rotate = prefs.adsYandexRotate().getOr(0) > 0
            val timeout = prefs.adsYandexTimeout().getOr(35)

            AppLogger.trackEvent("ads_mb", "loaded")
            AppLogger.info(
                "onAdLoaded",
                "[ads] banner $currentAdUnitId ($currentBannerIndex) loaded"
            )

            val lastView = displayedBannerView
            if (lastView != view) {
                if (lastView != null) {
                    // The old view leaves the wrapper before the new one is added, so one banner
                    // is shown at a time.
                    bannerAdsWrapper.removeView(lastView)
                }

                view.visibility = View.VISIBLE
                bannerAdsWrapper.addView(view)

                if (lastView != null) {
                    lastView.isEnabled = false
                    runCatching { lastView.destroy() }.onFailure {
                        AppLogger.warn("destroy banner", it, null)
                    }
                }
            }

            displayedBannerView = view
            loadingBannerView = null
            // Next load after timeout seconds, e.g. 35 gives 35000 ms; the index is unchanged, so
            // the same unit id reloads the displayed view in place.
            if (rotate) timer.schedule(1000L * timeout) { loadBanner() }
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            AppLogger.warn(
                "onAdFailedToLoad",
                null,
                "[ads] error ${error.code}: ${error.description}. Ad unit Id: $currentAdUnitId ($currentBannerIndex)"
            )

            // Lets a later showBanner start a new load.
            bannerLoaded = false
            // A reload in place failed on the on-screen view: it stays shown and is not destroyed.
            loadingBannerView?.takeIf { it != displayedBannerView }?.let { view -> runCatching { view.destroy() }.onFailure { AppLogger.warn("destroy banner", it, null) } }
            loadingBannerView = null
            // Clears any pending rotation so it cannot run alongside the retry below.
            timer.cancelScheduled()
            // Moves to the next unit id; loadBanner wraps it back to 0 past the end.
            currentBannerIndex++
            if (++errorCount > 100) return
            // after a few failures in a row, retry with a delay
            val delaySeconds = if (errorCount > 3) 15 else 0
            // Failures 1 to 3 retry at once; from the fourth, the retry waits 15 seconds on the
            // timer, which counts down only while the activity is resumed.
            if (delaySeconds == 0) loadBanner()
            else timer.schedule(delaySeconds * 1000L) { loadBanner() }
        }

        override fun onAdClicked() {
            AppLogger.trackEvent("ads_mb", "clicked")
        }

        override fun onLeftApplication() {}
        override fun onReturnedToApplication() {}

        override fun onImpression(impressionData: ImpressionData?) {
            AppLogger.trackEvent("ads_mb", "showed")
            AppLogger.info("onImpression", "[ads] ImpressionData: ${impressionData?.rawData}")
        }
    }

}
