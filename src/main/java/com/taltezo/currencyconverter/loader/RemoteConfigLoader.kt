/*
 * Fetches remote app settings at most once a day and stores them in the app preferences together
 * with the time of the load. load checks the context, services and last load time, then runs
 * loadImpl, which builds its own uncached HTTP client, parses the JSON into RemoteConfigResult and
 * writes all fields in one preferences edit. Every failure path resolves to false instead of
 * rejecting.
 */
package com.taltezo.currencyconverter.loader

import android.content.Context

import com.google.gson.Gson
import com.onehilltech.promises.Promise
import com.taltezo.currencyconverter.AppConsts
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.AppServicesLite
import com.taltezo.currencyconverter.HttpUtils
import com.taltezo.currencyconverter.log.AppLogger
import com.taltezo.currencyconverter.utils.HttpCacheInterceptor

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

@Suppress("unused")
object RemoteConfigLoader {

    @Suppress("FunctionName")
    fun load(context: Context?) : Promise<Boolean>? {
        if (context == null) return Promise.resolve(false)
        val lite = AppServicesLite.getLite() ?: return Promise.resolve(false)
        val prefs = lite.getPrefs() ?: return Promise.resolve(false)

        val now = Date().time
        // A missing timestamp reads as 0, so the first call always passes the daily check.
        val lastLoadedTime = prefs.remoteConfigLoadedAt().getOr(0L).toLong()
        if (now - lastLoadedTime < 24 * 60 * 60 * 1000) {
            // check each day
            return Promise.resolve(false)
        }

        return try {
            AppLogger.info("RemoteConfigLoader", "begin to load remote config")
            // The rejection handler turns any request, parse or save error into a resolved false;
            // the timestamp is saved only on success, so the next call tries again.
            loadImpl(context, prefs).then({ res ->
                Promise.resolve(res)
            }, { ex ->
                AppLogger.error("RemoteConfigLoader.load", ex, ex.message)
                Promise.resolve(false)
            })
        } catch (ex: Throwable) {
            AppLogger.error("RemoteConfigLoader.load", ex, ex.message)
            Promise.resolve(false)
        }
    }

    private fun loadImpl(context: Context,
                         prefs: AppPreferences_): Promise<Boolean> {
        // cache(null) gives this client no disk cache, unlike the history downloader's client.
        val client = OkHttpClient.Builder()
                .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                .protocols(listOf(Protocol.HTTP_1_1))
                .addNetworkInterceptor(HttpCacheInterceptor.create(60))
                .cache(null)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        // Sends d=1 for debug builds and d=0 otherwise.
        val d = if (AppConsts.debug) "1" else "0"
        val apiKey = AppConsts.apiKey
        val request = Request.Builder().get()
                .url("${AppConsts.apiHostUrl}/curr/conf1?apiKey=$apiKey&d=$d")
                .header("Connection", "close")
                .build()
        return HttpUtils
                .jsonExec(context, client.newCall(request), CancellationToken()) {
                    Gson().fromJson(it, RemoteConfigResult::class.java)
                }.then { res ->
                    prefs.edit()
                            .adsYandexRotate().put(res.adsYandexRotate)
                            .adsYandexTimeout().put(res.adsYandexTimeout)
                            .adsYandexUnits().put(res.adsYandexUnits)
                            .maxCurrenciesInFreeVersion().put(res.maxCurrenciesInFreeVersion)
                            .iapOffer().put(res.iapOffer)
                            .remoteConfigLoadedAt().put(Date().time)
                            .apply()
                    AppLogger.info("RemoteConfigLoader", "remote config loaded")
                    Promise.resolve(true)
                }
    }
}
