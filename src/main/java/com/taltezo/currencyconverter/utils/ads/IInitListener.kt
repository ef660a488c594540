/*
 * Callback told whether ad provider initialization succeeded.
 */
package com.taltezo.currencyconverter.utils.ads

interface IInitListener {
    fun onCompleted(success: Boolean)
}
