/*
 * Runs history downloads through RatesHistoryDownloaderImpl one at a time and announces each
 * finish on the EventBus. loadFullHistory fetches one pair and loadMiniHistory a list of pairs;
 * starting either while a load is active cancels the active load's token before replacing it. The
 * loading flag and current token are guarded by syncRoot, and each load keeps its own token so
 * that, when it settles, it clears that state and posts FullHistoryUpdateEndEvent or
 * MiniHistoryUpdateEndEvent only if no newer load has replaced it. A superseded load therefore
 * finishes without posting anything.
 */
package com.taltezo.currencyconverter.loader;

import android.content.Context;

import com.onehilltech.promises.Promise;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.RatePair;
import com.taltezo.currencyconverter.event.FullHistoryUpdateEndEvent;
import com.taltezo.currencyconverter.event.MiniHistoryUpdateEndEvent;
import com.taltezo.currencyconverter.log.AppLogger;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//History loader.
public class HistoryLoader {

    private final Object syncRoot = new Object();
    /**
     * Token of the current load; a settling load compares it with its own token to tell whether it
     * is still current.
     */
    private CancellationToken cancellationToken;
    private boolean loading = false;
    private RatesHistoryDownloaderImpl downloader;
    private Promise<LoadResult> loadPromise = null;

    public HistoryLoader(Context ctx) {
        downloader = new RatesHistoryDownloaderImpl(ctx);
    }

    /**
     * syncRoot is reentrant, so the load methods can call this while already holding it; listeners
     * on the token run under that lock.
     */
    private void cancel() {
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

    public void loadFullHistory(Context ctx, AppServices appServices, String left, String right, int preferredSource, String preferredCurrency) {
        synchronized (syncRoot) {
            // The old load's promise still settles later, but its token no longer matches, so it
            // leaves this load's state and event alone.
            if (loading)
                cancel();

            loading = true;
            long start = new Date().getTime();
            // The local copy is what the completion handler compares against, since the field may
            // be replaced by a later load.
            CancellationToken token = cancellationToken = new CancellationToken();

            // This local promise shadows the loading field, which is why the handler below writes
            // this.loading.
            Promise<Boolean> loading = downloader
                    .loadHistory(ctx, appServices.getDb(), left, right, preferredSource, preferredCurrency, cancellationToken)
                    .then(res -> {
                                // Timing is logged only when the download succeeds.
                                AppLogger.perf("loadFullHistory", "history", new Date().getTime() - start);
                                return Promise.resolve(true);
                            },
                            ex -> {
                                AppLogger.error("HistoryLoader.loadFullHistory", ex, ex.getMessage());
                                return Promise.resolve(false);
                            }
                    );

            // The first stage maps success to true and errors to false, so this handler runs
            // either way and, unless a newer load replaced this one, clears the loading state and
            // then posts the end event.
            loading.then(res -> {
                synchronized (syncRoot) {
                    if (cancellationToken != token)
                        return Promise.resolve(res);
                    cancellationToken = null;
                    this.loading = false;
                    EventBus.getDefault().post(new FullHistoryUpdateEndEvent(res));
                    return Promise.resolve(res);
                }
            }, ex -> {
                // Only a throw from the handler above lands here; the flags are cleared before the
                // post, so the loader is idle by then.
                AppLogger.error("RatesLoader.loadFullHistory", ex, ex.getMessage());
                return Promise.resolve(false);
            });
        }
    }

    /**
     * Same flow as loadFullHistory, but for a list of pairs and ending with
     * MiniHistoryUpdateEndEvent.
     */
    public void loadMiniHistory(Context ctx, AppServices appServices, List<RatePair> pairs, int preferredSource, String preferredCurrency) {
        synchronized (syncRoot) {
            if (loading)
                cancel();

            loading = true;
            long start = new Date().getTime();
            // Kept locally for the token comparison when this load settles.
            CancellationToken token = cancellationToken = new CancellationToken();

            Promise<Boolean> loading = downloader
                    .loadMiniHistory(ctx, appServices.getDb(), pairs, preferredSource, preferredCurrency, cancellationToken)
                    .then(res -> {
                                AppLogger.perf("loadMiniHistory", "history", new Date().getTime() - start);
                                return Promise.resolve(true);
                            },
                            ex -> {
                                AppLogger.error("HistoryLoader.loadMiniHistory", ex, ex.getMessage());
                                // Errors become false so the completion handler still runs and
                                // posts the end event.
                                return Promise.resolve(false);
                            }
                    );

            loading.then(res -> {
                synchronized (syncRoot) {
                    // A load replaced by a newer one leaves the newer load's state and end event alone.
                    if (cancellationToken != token)
                        return Promise.resolve(res);
                    // Cleared before posting so subscribers see isLoading return false.
                    cancellationToken = null;
                    this.loading = false;
                    EventBus.getDefault().post(new MiniHistoryUpdateEndEvent(res));
                    return Promise.resolve(res);
                }
            }, ex -> {
                // Handles a throw from the post above, after the loader is already idle.
                AppLogger.error("RatesLoader.loadMiniHistory", ex, ex.getMessage());
                return Promise.resolve(false);
            });
        }
    }
}
