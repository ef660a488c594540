/*
 * Runs the Google User Messaging Platform consent flow and stores whether personalized ads may be
 * shown. checkAdsConsentStatus first requests a consent info update, then on success asks UMP to
 * load and show the consent form if one is required. If either step reports an error, personalized
 * ads are switched off through setAdsConsentStatus. That method writes the preference and posts
 * ConsentStatusChangedEvent only when the value actually changes, so listeners are not notified
 * twice for the same state.
 */
package com.taltezo.currencyconverter.utils

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.event.ConsentStatusChangedEvent
import com.taltezo.currencyconverter.log.AppLogger
import org.greenrobot.eventbus.EventBus

object ConsentHelper {

    private fun setAdsConsentStatus(showPersonalizedAds: Boolean, context: Context) {
        val appPreferences = AppPreferences_(context)
        // An unset preference counts as true. For example, on the first error the stored value
        // reads true and the new value is false, so false is written and the event is posted; a
        // second error then reads false and does nothing.
        val oldShowPersonalizedAds = appPreferences.showPersonalizedAds().getOr(true)
        if (oldShowPersonalizedAds != showPersonalizedAds) {
            appPreferences.edit().showPersonalizedAds().put(showPersonalizedAds)
                .apply()

            EventBus.getDefault().post(ConsentStatusChangedEvent())
        }
    }

    fun checkAdsConsentStatus(activity: Activity) {
        // Built with no extra settings, so the request uses the UMP defaults.
        val params = ConsentRequestParameters.Builder()
            .build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        AppLogger.debug("checkAdsConsentStatus", "before call requestConsentInfoUpdate")
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // The consent information state was updated.
                // You are now ready to check if a form is available.

                AppLogger.debug("checkAdsConsentStatus", "before call loadAndShowConsentFormIfRequired")
                // Called only after the info update succeeded; a null error in its callback means
                // the flow finished without failure and the stored preference is left as it is.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity
                ) { loadAndShowError ->
                    // personalized disabled
                    if (loadAndShowError != null) {
                        setAdsConsentStatus(false, activity)
                        AppLogger.error(
                            "checkAdsConsentStatus",
                            null,
                            "${loadAndShowError.errorCode}: ${loadAndShowError.message}"
                        )
                    } else {
                        AppLogger.debug(
                            "checkAdsConsentStatus",
                            "loadAndShowConsentFormIfRequired OK"
                        )
                    }
                }
            },
            { formError ->
                // personalized disabled
                setAdsConsentStatus(false, activity)
                AppLogger.error(
                    "checkAdsConsentStatus",
                    null,
                    "${formError.errorCode}: ${formError.message}"
                )
            }
        )
    }
}
