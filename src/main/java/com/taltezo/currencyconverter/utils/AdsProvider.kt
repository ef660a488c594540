/*
 * Names the ad backend that AdsHelper is currently routing banners to.
 */
package com.taltezo.currencyconverter.utils

enum class AdsProvider {
    AdMob,
    Yandex,
    None
}
