/*
 * Reads cached exchange-rate history through the AppServices database DAOs and asks historyLoader
 * to fetch fresh data. Mini history (type 0) is refreshed per pair when stale, then read back as
 * one triple per pair. Full history (type 1) serves a single pair together with its load date.
 * makeGridRatesPair builds the pairs from the grid, and ratesToChartData turns mini history into
 * daily chart values.
 */
package com.taltezo.currencyconverter

import android.content.Context
import android.util.Pair
import com.taltezo.currencyconverter.data.RateHistoryItem
import java.util.Date

object RatesHistoryManager {
    fun clearMiniHistory(appServices: AppServices) {
        appServices.db.getRateHistoryDao().clear()
    }

    /**
     * A pair is sent to the loader when it has no stored mini history or when its first record is
     * stale. All such pairs go in one batch. For example, a record loaded 7 hours ago gives
     * 25,200,000 > 21,600,000, so its pair is reloaded.
     */
    fun reloadObsoleteMiniHistory(
        context: Context,
        appServices: AppServices,
        pairs: List<RatePair>,
        preferredSource: Int,
        preferredCurrency: String
    ) {
        val db = appServices.db
        val now = Date()
        // history type 0 is the mini history; it is reloaded when older than 6 hours
        pairs
            .map { Pair(it, db.getRateHistoryDao().getByPair(0, it.left, it.right, preferredSource, preferredCurrency)) }
            .filter { it.second == null || it.second.isEmpty() || now.time - it.second.first().loaded.time > 21600000L }
            .map { it.first }
            .also {
                if (it.isNotEmpty()) {
                    appServices.historyLoader.loadMiniHistory(context, appServices, it, preferredSource, preferredCurrency)
                }
            }
    }

    /**
     * Output follows the order of pairs, but pairs with no stored record are dropped, so the list
     * can be shorter. Each triple takes its names from the stored record.
     */
    fun getMiniHistory(
        appServices: AppServices,
        pairs: List<RatePair>,
        preferredSource: Int,
        preferredCurrency: String
    ): List<Triple<String, String, List<RateHistoryItem>>> {

        val db = appServices.db
        return pairs
            .map { db.getRateHistoryDao().getByPair(0, it.left, it.right, preferredSource, preferredCurrency) }
            .mapNotNull { it.firstOrNull() }
            .map {
                Triple(it.left, it.right, db.getRateHistoryItemDao().getByParent(it.id))
            }
    }

    /**
     * Always delegates to the loader, with no staleness check.
     */
    fun reloadFullHistory(
        context: Context,
        appServices: AppServices,
        left: String,
        right: String,
        preferredSource: Int,
        preferredCurrency: String
    ) {
        appServices.historyLoader.loadFullHistory(context, appServices, left, right, preferredSource, preferredCurrency)
    }

    /**
     * Returns null when no full-history record exists. Otherwise it returns the first record's
     * load date and its items.
     */
    fun getFullHistory(
        appServices: AppServices,
        left: String,
        right: String,
        preferredSource: Int,
        preferredCurrency: String
    ): Pair<Date, List<RateHistoryItem>>? {
        val db = appServices.db
        // history type 1 is the full history
        val historyItem = db.getRateHistoryDao().getByPair(1,  left, right, preferredSource, preferredCurrency).firstOrNull() ?: return null
        return Pair.create(historyItem.loaded, db.getRateHistoryItemDao().getByParent(historyItem.id))
    }

    /**
     * The first grid item is the base, paired with each later item whose id is non-null. For
     * example, [USD, EUR, null, GBP] gives (USD,EUR) and (USD,GBP). The result is empty when the
     * first id is null.
     */
    fun makeGridRatesPair(gridItems: List<ExchangeGridItemModel>?): List<RatePair> {
        if (gridItems == null || gridItems.size < 2) return emptyList()
        return gridItems.first().currencyId?.let { leftId ->
            gridItems.drop(1).mapNotNull { item ->
                item.currencyId?.let { rightId ->
                    RatePair(leftId, rightId)
                }
            }
        } ?: emptyList()
    }

    fun ratesToChartData(
        left: String?,
        right: String?,
        data: List<Triple<String, String, List<RateHistoryItem>>>?,
        reverse: Boolean
    ): List<Float> {
        if (left == null || right == null) return emptyList()
        // Only the triple whose names exactly match left and right is used.
        val pairRates = data?.firstOrNull { it.first == left && it.second == right }?.third ?: return emptyList()
        if (pairRates.isEmpty()) return emptyList()

        // x - date in days, y - rate
        val dateRates = pairRates.map { Pair(it.date.time / 86400000, it.rate) }.toHashSet()
        // Integer division by 86,400,000 ms gives whole day numbers. If a day has two different
        // rates, the set still holds both, and the lookup takes whichever it yields first.
        val startDate = dateRates.minByOrNull { it.first }?.first ?: 0
        val endDate = dateRates.maxByOrNull { it.first }?.first ?: 0
        // Caps the window at 32 values. For example, days 100..150 become 119..150.
        val startDateLimited = if (endDate - startDate > 31) endDate - 31 else startDate
        // days without a rate are marked with -1
        val result = (startDateLimited..endDate).map { date -> dateRates.firstOrNull { it.first == date } }.map { it?.second?.toFloat() ?: -1.0f }
        // Reversal turns 4 into 0.25. A -1 gap stays -1, because 1/-1 = -1.
        return if (reverse) result.map { if (it == 0f) 0f else 1 / it } else result
    }
}
