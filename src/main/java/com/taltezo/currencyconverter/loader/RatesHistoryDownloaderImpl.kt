/*
 * Downloads exchange-rate history from the app's API and stores it in the local database, either
 * as a full history for one pair or as mini histories for several pairs in one request. Both load
 * methods build a GET URL, run it through HttpUtils.jsonExec with Gson parsing, and write results
 * only inside the promise's then step. The writes go through savePairHistoryToDb, which first
 * deletes the RateHistory record of the same type, pair, source and currency, then inserts a new
 * one with dated RateHistoryItem rows. Type 1 marks full history and type 0 mini history, so the
 * two kinds of record for one pair are stored separately.
 */
package com.taltezo.currencyconverter.loader

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.onehilltech.promises.Promise
import com.taltezo.currencyconverter.AppConsts
import com.taltezo.currencyconverter.HttpUtils
import com.taltezo.currencyconverter.RatePair
import com.taltezo.currencyconverter.data.AppDatabase
import com.taltezo.currencyconverter.data.JsonModelBase
import com.taltezo.currencyconverter.data.RateHistory
import com.taltezo.currencyconverter.data.RateHistoryDao
import com.taltezo.currencyconverter.data.RateHistoryItem
import com.taltezo.currencyconverter.data.RateHistoryItemDao
import com.taltezo.currencyconverter.log.AppLogger
import com.taltezo.currencyconverter.utils.HttpCacheInterceptor

import java.io.File
import java.math.BigDecimal
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

class RatesHistoryDownloaderImpl(context: Context) {
    /**
     * A pool that keeps zero idle connections, plus the Connection: close header sent with each
     * request, means every call opens a fresh HTTP/1.1 connection; responses can still come from
     * the 10 MB disk cache under the app's cache directory.
     */
    private val client = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            .protocols(listOf(Protocol.HTTP_1_1))
            .addNetworkInterceptor(HttpCacheInterceptor.create(60))
            .cache(Cache(File(context.cacheDir, "http-cache"), 10L * 1024 * 1024)) // 10 MB
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Parses the keys of a history's rates map, e.g. "2020.03.15"; a key it cannot parse makes
     * parseDate return null and that entry is dropped.
     */
    private var dateParser = SimpleDateFormat("yyyy.MM.dd", Locale.US)

    /**
     * URL-encodes a query value, so "USD:EUR" becomes "USD%3AEUR"; if encoding throws, the error
     * is logged and the raw string goes into the URL unchanged.
     */
    private fun encode(str: String) = try {
        URLEncoder.encode(str, "UTF-8")
    } catch (ex: Throwable) {
        AppLogger.error("RatesHistoryManager.encode", ex, "Unable to encode rates history api param: $str")
        str
    }

    /**
     * Fetches the full history for the left:right pair and resolves true once it is written; all
     * database writes sit in the then step, so a failed request or parse writes nothing.
     */
    fun loadHistory(context: Context,
                    db: AppDatabase,
                    left: String,
                    right: String,
                    preferredSource: Int,
                    preferredCurrency: String,
                    cancellationToken: CancellationToken? = null): Promise<Boolean> {
        val url = "${AppConsts.apiHostUrl}/curr/hist?" +
                "apiKey=${AppConsts.apiKey}" +
                "&p=${encode("$left:$right")}" +
                "&s=$preferredSource" +
                "&c=${encode(preferredCurrency)}"
        val request = Request.Builder().get()
                .url(url)
                .header("Connection", "close")
                .build()
        return HttpUtils
                .jsonExec(context, client.newCall(request), cancellationToken) {
                    Gson().fromJson(it, RatesHistoryResult::class.java)
                }.then { res ->
                    val rateHistoryDao = db.getRateHistoryDao()
                    val rateHistoryItemDao = db.getRateHistoryItemDao()
                    val now = Date()
                    // Runs before the new record is saved, with a cutoff exactly one day
                    // (86,400,000 ms) before the same now that stamps the new record.
                    rateHistoryDao.cleanup(Date(now.time - 24 * 60 * 60 * 1000)) // 1 day
                    savePairHistoryToDb(rateHistoryDao,
                            1, // full history type
                            res,
                            preferredSource,
                            preferredCurrency,
                            now,
                            rateHistoryItemDao)
                    Promise.resolve(true)
                }
    }

    /**
     * Mini history response: a list of per-pair models, each matched back to the requested pairs
     * by left and right.
     */
    @Suppress("unused")
    class RatesMiniHistoryResult: JsonModelBase() {
        var date: String? = null
        var rates: List<RatesHistoryModel>? = null
    }

    @Suppress("unused")
    open class RatesHistoryModel: JsonModelBase() {
        var left: String? = null
        var right: String? = null
        var rates: Map<String, BigDecimal>? = null
    }

    @Suppress("unused")
    class RatesHistoryResult: RatesHistoryModel() {
        var date: String? = null
    }

    /**
     * Requests mini histories for all pairs in one call; pairs are joined as "USD:EUR,GBP:JPY"
     * before encoding, so commas become %2C and colons %3A.
     */
    fun loadMiniHistory(context: Context,
                        db: AppDatabase,
                        pairs: List<RatePair>,
                        preferredSource: Int,
                        preferredCurrency: String,
                        cancellationToken: CancellationToken? = null): Promise<Boolean> {
        val paramStr = TextUtils.join(",", pairs.map {
            "${it.left}:${it.right}"
        })
        val url = "${AppConsts.apiHostUrl}/curr/mhist?" +
                "apiKey=${AppConsts.apiKey}" +
                "&p=${encode(paramStr)}" +
                "&s=$preferredSource" +
                "&c=${encode(preferredCurrency)}"
        val request = Request.Builder().get()
                .url(url)
                .header("Connection", "close")
                .build()
        return HttpUtils
                .jsonExec(context, client.newCall(request), cancellationToken) {
                    Gson().fromJson(it, RatesMiniHistoryResult::class.java)
                }.then { res ->
                    val remPairs = pairs.toMutableList()
                    val rateHistoryDao = db.getRateHistoryDao()
                    val rateHistoryItemDao = db.getRateHistoryItemDao()
                    val now = Date()
                    // A null result or null rates list counts as empty, so every requested pair
                    // then gets only an empty record below.
                    for (pairRes in res?.rates ?: emptyList()) {
                        savePairHistoryToDb(rateHistoryDao,
                                0, // mini history type
                                pairRes,
                                preferredSource,
                                preferredCurrency,
                                now,
                                rateHistoryItemDao)
                        // Removes every matching entry, so a pair requested twice is not left over
                        // for an empty record.
                        remPairs.removeAll {
                            it.left == pairRes.left && it.right == pairRes.right
                        }
                    }
                    // pairs without data still get an empty history record
                    for (pairRes in remPairs) {
                        // Same delete-then-insert order as savePairHistoryToDb, with the same
                        // type, pair, source and currency keys.
                        rateHistoryDao.deletePair(0,
                                pairRes.left,
                                pairRes.right,
                                preferredSource,
                                preferredCurrency)
                        insertRateHistory(0, now,
                                pairRes.left,
                                pairRes.right,
                                preferredCurrency,
                                preferredSource,
                                rateHistoryDao)
                    }
                    Promise.resolve(true)
                }
    }

    /**
     * Deletes the existing record of this type for the pair, source and currency, inserts a new
     * header row stamped now, then stores one item per parseable date under the new row's id; null
     * rates leave just the header row.
     */
    private fun savePairHistoryToDb(rateHistoryDao: RateHistoryDao,
                                    type: Int,
                                    pairRes: RatesHistoryModel,
                                    preferredSource: Int,
                                    preferredCurrency: String,
                                    now: Date,
                                    rateHistoryItemDao: RateHistoryItemDao) {

        rateHistoryDao.deletePair(type,
                pairRes.left,
                pairRes.right,
                preferredSource,
                preferredCurrency)

        // The returned id links each item to its header row.
        val historyId = insertRateHistory(type, now, pairRes.left, pairRes.right, preferredCurrency, 
                preferredSource, rateHistoryDao)

        pairRes.rates?.also {
            val items = mutableListOf<RateHistoryItem>()
            for (e in it.entries) {
                // Unparseable keys are logged by parseDate and skipped; the remaining entries are
                // still saved.
                val dt = parseDate(e.key) ?: continue
                val item = RateHistoryItem()
                item.historyId = historyId
                item.date = dt
                item.rate = e.value
                items.add(item)
            }

            // Skips the DAO call when no entries survive; an insert failure is logged and
            // swallowed, leaving the header row without items while the promise still resolves
            // true.
            if (items.size > 0) {
                try {
                    rateHistoryItemDao.insertAll(items)
                } catch (ex: Throwable) {
                    AppLogger.error("RatesHistoryManager.savePairHistoryToDb", ex,
                            "Unable to save mini history. Parent id: $historyId, " +
                                    "items: ${items.map { "${it.historyId}" }.joinToString(";")}")
                }
            }
        }
    }

    /**
     * Returns null instead of throwing, so the caller can skip the entry with ?: continue.
     */
    private fun parseDate(date: String): Date? {
        return try {
            dateParser.parse(date)
        } catch (ex: Throwable) {
            AppLogger.error("RatesHistoryManager.parseDate", ex, "Unable to parse rates history date: $date")
            null
        }
    }

    /**
     * Builds the RateHistory header row from its arguments and returns the id the DAO gives back;
     * left and right may be null when the response omitted them.
     */
    private fun insertRateHistory(
            type: Int,
            now: Date,
            left: String?,
            right: String?,
            preferredCurrency: String,
            preferredSource: Int,
            rateHistoryDao: RateHistoryDao
    ): Long {
        val history = RateHistory()
        history.type = type
        history.loaded = now
        history.left = left
        history.right = right
        history.currency = preferredCurrency
        history.source = preferredSource
        return rateHistoryDao.insertReturningId(history)
    }

}
