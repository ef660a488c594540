/*
 * Receives IapCore's main-thread trial reminders and purchase-state changes.
 */
package com.taltezo.currencyconverter.core.iap

import android.net.Uri

interface InAppPurchaseListener {
    fun onNotifySubscriptions(manageUrl: Uri?)
    fun onPurchaseStateChanged()
}
