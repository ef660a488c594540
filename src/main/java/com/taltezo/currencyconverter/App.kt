/*
 * Sets up the application at launch. onCreate optionally starts method tracing, then calls super,
 * Initializer, AppServices and RemoteConfigLoader in that order, sets up the rate-this-app prompt,
 * and logs the elapsed startup time. WorkManager gets a default configuration. startAt holds the
 * nanoTime taken when the companion is first loaded.
 */
package com.taltezo.currencyconverter

import android.os.Debug
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.kobakei.ratethisapp.Config
import com.kobakei.ratethisapp.Market
import com.kobakei.ratethisapp.RateThisApp
import com.taltezo.currencyconverter.loader.RemoteConfigLoader
import com.taltezo.currencyconverter.log.AppLogger

class App : MultiDexApplication(), Configuration.Provider {
    companion object {
        @JvmField
        var startAt: Long = System.nanoTime()
    }
    val servicesStore = AppServices.AppServicesStore()

    private fun initRateThis() {
        // Config with AND means both prompt criteria must be met before the prompt is shown.
        RateThisApp.initialize(
            this,
            Config(14, 100, Config.Operator.AND),
            Market.GOOGLE
        )
    }

    override fun getWorkManagerConfiguration() = Configuration.Builder().build()

    override fun onCreate() {
        if (AppConsts.traceAppStartup) {
            Debug.startMethodTracing()
        }

        // The nanoTime difference is divided by 1,000,000, so 250,000,000 ns is logged as 250.
        val startTime = System.nanoTime()

        super.onCreate()
        Initializer.init(this)
        AppServices.init(this)
        RemoteConfigLoader.load(this)
        initRateThis()

        // elapsed time in milliseconds
        AppLogger.perf("App:onCreate", "create", (System.nanoTime() - startTime) / 1000000)
    }
}
