/*
 * Holds the remote config values Gson fills from the JSON response; a field keeps its default when
 * the response omits it.
 */
package com.taltezo.currencyconverter.loader

import com.taltezo.currencyconverter.data.JsonModelBase

class RemoteConfigResult: JsonModelBase() {
    @Suppress("unused")
    var adsYandexRotate = 0
    @Suppress("unused")
    var adsYandexTimeout = 0
    @Suppress("unused")
    var adsYandexUnits = ""
    @Suppress("unused")
    var maxCurrenciesInFreeVersion = 0
    @Suppress("unused")
    var iapOffer = ""
}
