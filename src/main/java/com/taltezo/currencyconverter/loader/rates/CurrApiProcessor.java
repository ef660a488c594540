/*
 * Loads currency rates from a remote API or from a bundled raw resource and stores them in the app
 * database. Both paths parse a JSON array of per-source groups with Gson into CurrencyRate rows
 * through parseRates, then hand the groups to saveRates, which validates each rate, stamps each
 * source's update time and inserts the valid rows in one batch. loadFromInternet fetches through
 * the shared static client and reaches the database via AppServices, while loadFromResource takes
 * the database from its caller. The outcome is a LoadResult: CANCELLED when the token fires,
 * PARTIALLY when some rates fail validation, and FAILURE on HTTP errors or storage exceptions.
 */
package com.taltezo.currencyconverter.loader.rates;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.onehilltech.promises.Promise;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.HttpUtils;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.data.CurrencyRate;
import com.taltezo.currencyconverter.data.JsonModelBase;
import com.taltezo.currencyconverter.loader.CancellationToken;
import com.taltezo.currencyconverter.loader.LoadResult;
import com.taltezo.currencyconverter.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NonNls;

public class CurrApiProcessor {
    /**
     * Charset used to decode the raw resource in loadFromResource; it is protected, so a subclass
     * can change it.
     */
    @NonNls
    protected String encoding = "UTF-8";
    /**
     * Byte order mark character that stripBom looks for at the start of the first line.
     */
    private static final String UTF8_BOM = "\uFEFF";
    /**
     * One client shared by every instance, built once in the static block below.
     */
    private static OkHttpClient client;
    private int resourseId = R.raw.rates;

    static {
        // The pool keeps zero idle connections with a one-nanosecond keep-alive, so no connection
        // is reused; together with the Connection: close header each request opens a fresh
        // HTTP/1.1 connection. Connect, write and read each get 30 seconds, and the whole call
        // gets 60.
        client = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .callTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Both the body and its reader are closed once parsing returns.
     */
    private List<SourceRates> parseFromResponse(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            try (Reader reader = body.charStream()) {
                return parseRates(reader);
            }
        }
    }

    private List<SourceRates> parseRates(Reader reader) {
        List<SourceRates> list = new ArrayList<>();
        try {
            // The TypeToken carries the generic element type, which Gson cannot get from a plain
            // List class. Gson throws while reading, before the loop starts, so a malformed
            // document leaves the list empty.
            final List<ApiRatesDataModel> rates = new Gson().fromJson(reader, new TypeToken<List<ApiRatesDataModel>>() {
            }.getType());
            for (ApiRatesDataModel sourceRates : rates) {
                List<CurrencyRate> rateList = new ArrayList<>();
                long actualTime = sourceRates.actual;
                // values before 2100 in seconds are converted to milliseconds
                if (actualTime < new GregorianCalendar(2100, 0, 1).getTimeInMillis() / 1000)
                    actualTime *= 1000;
                for (ApiRateDataModel rate : sourceRates.rates) {
                    CurrencyRate curRate = new CurrencyRate();
                    // The id is source, left and right joined by dashes, e.g. source 3 with USD
                    // and EUR gives "3-USD-EUR", so the same pair from the same source always gets
                    // the same id.
                    curRate.id = Integer.toString(sourceRates.sourceId) + "-" + rate.left + "-" + rate.right;
                    curRate.left = rate.left;
                    curRate.right = rate.right;
                    curRate.base = rate.base;
                    curRate.rate = rate.rate;
                    // Every rate in a group shares the group's single actual time.
                    curRate.actual = new Date(actualTime);
                    curRate.source = sourceRates.sourceId;
                    rateList.add(curRate);
                }
                SourceRates rateInfo = new SourceRates();
                rateInfo.sourceId = sourceRates.sourceId;
                rateInfo.updatedTime = new Date(actualTime);
                rateInfo.rates = rateList;
                list.add(rateInfo);
            }
        } catch (JsonSyntaxException partE) {
            AppLogger.warn("CurrApiProcessor.parseRates", partE, partE.getMessage());
        } catch (JsonIOException partE) {
            AppLogger.warn("CurrApiProcessor.parseRates", partE, partE.getMessage());
        }
        return list;
    }

    /**
     * A null list counts as SUCCESS. Groups that are null or have no rates are skipped, and their
     * update time is not set.
     */
    private LoadResult saveRates(List<SourceRates> rates, AppDatabase db, CancellationToken cancellationToken) {
        try {
            if (rates == null) {
                return LoadResult.SUCCESS;
            }
            boolean result = true;
            List<CurrencyRate> rateList = new ArrayList<>();
            for (SourceRates sourceRates : rates) {
                if (sourceRates == null || sourceRates.rates == null || sourceRates.rates.size() == 0)
                    continue;
                for (CurrencyRate rate : (List<CurrencyRate>) sourceRates.rates) {
                    if (cancellationToken.isCanceled()) {
                        // Rows are inserted only after the loop, so on cancellation none of the
                        // collected rates have been inserted yet.
                        return LoadResult.CANCELLED;
                    }
                    if (validateRate(rate, sourceRates.sourceId))
                        rateList.add(rate);
                    else
                        result = false;
                }
                // The source's time is stamped even when some of its rates were rejected.
                db.getRateSourceDao().setUpdatedTime(sourceRates.sourceId, sourceRates.updatedTime);
            }
            if (rateList.size() > 0) {
                db.getCurrencyRateDao().insertAll(rateList);
            }
            return result ? LoadResult.SUCCESS : LoadResult.PARTIALLY;
        } catch (Throwable e) {
            AppLogger.error("RateProcessorBase.saveRates", e, e.getMessage());
        }
        return LoadResult.FAILURE;
    }

    /**
     * Marks the reader with a 250-character read-ahead limit, peeks at the first line, then
     * resets; if that line starts with the mark, one character is consumed so later reads begin
     * after it.
     */
    private void stripBom(BufferedReader reader) throws IOException {
        reader.mark(250);
        String line = reader.readLine();
        reader.reset();
        if (line != null && line.startsWith(UTF8_BOM)) {
            reader.read(new char[1]);
        }
    }

    /**
     * A rate passes when it and its rate, base, left and right are all non-null, the rate is
     * nonzero and the base is at least 1; e.g. a base of 0.5 is rejected and a base of 100 is
     * accepted. Each rejection is logged with the source id.
     */
    private boolean validateRate(CurrencyRate rate, int sourceId) {
        if (rate == null || rate.rate == null || rate.base == null) {
            AppLogger.warn("validateRate", null, "Rate without data. SourceId: " + sourceId);
            return false;
        }
        if (rate.left == null) {
            AppLogger.warn("validateRate", null, "Rate without left. SourceId: " + sourceId + ". RateId: " + rate.id);
            return false;
        }
        if (rate.right == null) {
            AppLogger.warn("validateRate", null, "Rate without right. SourceId: " + sourceId + ". RateId: " + rate.id);
            return false;
        }
        if (rate.rate.signum() == 0) {
            AppLogger.warn("validateRate", null, "Rate without value. SourceId: " + sourceId + ". RateId: " + rate.id);
            return false;
        }
        if (rate.base.compareTo(BigDecimal.ONE) < 0) {
            AppLogger.warn("validateRate", null, "Rate with wrong base. SourceId: " + sourceId + ". RateId: " + rate.id + ". Base: " + rate.base);
            return false;
        }
        return true;
    }

    public Promise<LoadResult> loadFromInternet(@NonNull Context context, CancellationToken cancellationToken) {
        Request request = new Request.Builder()
                .get()
                .url(AppConsts.apiUrl + "/curr/rates?apiKey=" + AppConsts.apiKey)
                .header("Connection", "close")
                .build();
        return HttpUtils.exec(context, client.newCall(request), cancellationToken)
                .then(response -> {
                    // The token is checked only after the response arrives, and the response is
                    // closed before the CANCELLED result is returned.
                    if (cancellationToken.isCanceled()) {
                        response.close();
                        return Promise.resolve(LoadResult.CANCELLED);
                    }
                    if (response != null && response.isSuccessful()) {
                        List<SourceRates> rates = parseFromResponse(response);
                        // Parsing runs in this callback, and saving waits until AppServices yields
                        // the database.
                        return AppServices.get().then(sm -> Promise.resolve(saveRates(rates, sm.getDb(), cancellationToken)));
                    }
                    return Promise.resolve(LoadResult.FAILURE);
                }, error -> {
                    return Promise.resolve(LoadResult.FAILURE);
                });
    }

    /**
     * Runs synchronously on the calling thread with a token created here and discards the save
     * result; decoding and I/O errors are logged as warnings.
     */
    public void loadFromResource(Context context, AppDatabase db) {
        try {
            try (InputStream resReader = context.getResources().openRawResource(R.raw.rates)) {
                try (InputStreamReader streamReader = new InputStreamReader(resReader, encoding)) {
                    try (BufferedReader reader = new BufferedReader(streamReader)) {
                        saveRates(parseRates(reader), db, new CancellationToken());
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            AppLogger.warn("CurrApiProcessor.loadFromResource", e, e.getMessage());
        } catch (IOException e) {
            AppLogger.warn("CurrApiProcessor.loadFromResource", e, e.getMessage());
        }
    }

    /**
     * One source's group as it appears in the JSON; actual may be in seconds or milliseconds.
     */
    class ApiRatesDataModel extends JsonModelBase {
        public int sourceId;
        public long actual;
        public List<ApiRateDataModel> rates;
    }

    class ApiRateDataModel extends JsonModelBase {
        public String left;
        public String right;
        public BigDecimal base;
        public BigDecimal rate;
    }

    /**
     * The parsed form of a group; rates is a raw List holding CurrencyRate objects, which
     * saveRates casts back.
     */
    class SourceRates {
        public int sourceId;
        public Date updatedTime;
        public List rates;
    }
}
