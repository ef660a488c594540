package com.taltezo.currencyconverter.loader;

import com.taltezo.currencyconverter.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot flag: once canceled, it is never reset.
 */
public class CancellationToken {
    public static class CanceledException extends Exception {
        public CanceledException() {
            super("Execution canceled");
        }
    }

    public interface CancellationListener {

        /**
         * Invoked if the associated {@link CancellationToken} has been canceled.
         */
        void onCanceled();
    }

    private volatile boolean canceled;
    private List<CancellationListener> listeners = new ArrayList<>();

    /**
     * Adds a listener that will be called if the associated {@link CancellationToken} is canceled.
     * Has no effect if listener is null or has already been added.
     *
     * @param listener cancellation listener
     */
    public void addCancellationListener(CancellationListener listener) {
        if (listener == null)
            return;

        synchronized (listeners) {
            // Duplicates are detected with equals. A listener added after cancel() is not called,
            // because cancel() returns early once the flag is set.
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public synchronized void cancel() {
        if (canceled)
            return;

        canceled = true;
        synchronized (listeners) {
            for (CancellationListener listener : listeners) {
                // A throwing listener is logged, and the remaining listeners still run.
                try {
                    listener.onCanceled();
                } catch (Throwable exc) {
                    AppLogger.warn("CancellationToken.cancel", exc, exc.getMessage());
                }
            }
        }
    }

    /**
     * Gets a boolean value indicating if the task has been cancelled
     */
    public boolean isCanceled() {
        return canceled;
    }
}
