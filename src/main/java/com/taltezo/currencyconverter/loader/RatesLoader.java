/*
 * Coordinates a single rates download from the internet through CurrApiProcessor and reports it on
 * the EventBus. load starts a download only when none is active; a call made during a run gets the
 * same promise, so every caller shares one download. A start event is posted before the request
 * and an end event after it settles, whatever the result, and a SUCCESS or PARTIALLY result also
 * stores the current time in ratesLastUpdated. cancel signals the active token, if there is one.
 */
package com.taltezo.currencyconverter.loader;

import android.content.Context;

import com.onehilltech.promises.Promise;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.event.RatesUpdateEndEvent;
import com.taltezo.currencyconverter.event.RatesUpdateStartEvent;
import com.taltezo.currencyconverter.loader.rates.CurrApiProcessor;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

//Rates sources loader.
public class RatesLoader {

    private final Object syncRoot = new Object();
    private CancellationToken cancellationToken;
    private boolean loading = false;
    private Promise<LoadResult> loadPromise = null;

    /**
     * Does nothing when no load is active or its token has already been cleared.
     */
    public void cancel() {
        synchronized (syncRoot) {
            CancellationToken token = cancellationToken;
            if (loading && token != null)
                token.cancel();
        }
    }

    public boolean isLoading() {
        synchronized (syncRoot) {
            return loading;
        }
    }

    public Promise<LoadResult> load(Context ctx) {
        synchronized (syncRoot) {
            if (!loading) {
                loading = true;
                long start = new Date().getTime();

                // A fresh token per run, so cancelling a finished run cannot affect the next one.
                cancellationToken = new CancellationToken();
                EventBus.getDefault().post(new RatesUpdateStartEvent());

                CurrApiProcessor processor = new CurrApiProcessor();
                loadPromise = processor.loadFromInternet(ctx, cancellationToken)
                        .then(res -> {
                            // A missing result is reported as CANCELLED.
                            if (res == null)
                                res = LoadResult.CANCELLED;

                            AppLogger.perf("load", "rates", new Date().getTime() - start);
                            return Promise.resolve(res);
                        }, ex -> {
                            // A rejected download becomes FAILURE so the final stage still clears
                            // state and posts the end event.
                            AppLogger.warn("RatesLoader.load", ex, ex.getMessage());
                            return Promise.resolve(LoadResult.FAILURE);
                        })
                        .then(res -> {
                            synchronized (syncRoot) {
                                // State is cleared before the end event so subscribers already see
                                // isLoading return false.
                                cancellationToken = null;
                                this.loading = false;
                                if (res == LoadResult.SUCCESS || res == LoadResult.PARTIALLY) {
                                    //save last rate update stamp
                                    AppPreferences_ appPrefs = new AppPreferences_(ctx);
                                    appPrefs.edit().ratesLastUpdated().put(new Date().getTime()).apply();
                                }

                                // Posted for every result, so a listener pairing it with the start
                                // event sees each run close.
                                EventBus.getDefault().post(new RatesUpdateEndEvent());
                                return Promise.resolve(res);
                            }
                        }, ex -> {
                            // A throw in the stage above, such as from preference writes or the
                            // post, resolves as FAILURE.
                            AppLogger.error("RatesLoader.load", ex, ex.getMessage());
                            return Promise.resolve(LoadResult.FAILURE);
                        });
                // The new promise is stored so later calls during this run, handled by the else
                // branch, receive this same promise.
                return loadPromise;
            } else
                return loadPromise;
        }
    }
}
