// Stands in for com.onehilltech.promises.Promise (library not served here), written from the app's
// callers. A promise settles once. Executors and then/_catch continuations run on background pool
// threads, never on the caller's thread, so chains started on the main thread (AppServices.init)
// do their database and network work off it; callers post view work to the UI thread themselves.
package com.onehilltech.promises;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Promise<T> {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "promise");
        thread.setDaemon(true);
        return thread;
    });

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean settled;
    private boolean rejected;
    private Object result;

    public Promise(PromiseExecutor executor) {
        Settlement settlement = new Settlement(this);
        POOL.execute(() -> {
            try {
                executor.execute(settlement);
            } catch (Throwable e) {
                settlement.reject(e);
            }
        });
    }

    private Promise() {
    }

    public static <T> Promise<T> resolve(T value) {
        Promise<T> promise = new Promise<>();
        promise.settle(false, value);
        return promise;
    }

    public static <T> Promise<T> reject(Throwable reason) {
        Promise<T> promise = new Promise<>();
        promise.settle(true, reason);
        return promise;
    }

    public <U> Promise<U> then(OnResolved<? super T, U> onResolved) {
        return then(onResolved, null);
    }

    /**
     * Without onRejected a rejection passes on to the returned promise unchanged.
     */
    @SuppressWarnings("unchecked")
    public <U> Promise<U> then(OnResolved<? super T, U> onResolved, OnRejected onRejected) {
        Promise<U> next = new Promise<>();
        whenSettled(() -> {
            try {
                if (!rejected)
                    next.follow(onResolved.onResolved((T) result));
                else if (onRejected != null)
                    next.follow(onRejected.onRejected((Throwable) result));
                else
                    next.settle(true, result);
            } catch (Throwable e) {
                next.settle(true, e);
            }
        });
        return next;
    }

    public Promise<T> _catch(OnRejected onRejected) {
        return then(Promise::resolve, onRejected);
    }

    private synchronized void whenSettled(Runnable continuation) {
        if (settled)
            POOL.execute(continuation);
        else
            waiting.add(continuation);
    }

    private void settle(boolean asRejection, Object value) {
        List<Runnable> continuations;
        synchronized (this) {
            if (settled)
                return;
            settled = true;
            rejected = asRejection;
            result = value;
            continuations = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable continuation : continuations)
            POOL.execute(continuation);
    }

    private void follow(Promise<?> promise) {
        if (promise == null)
            settle(false, null);
        else
            promise.whenSettled(() -> settle(promise.rejected, promise.result));
    }

    public static class Settlement {
        private final Promise<?> promise;

        private Settlement(Promise<?> promise) {
            this.promise = promise;
        }

        public void resolve(Object value) {
            promise.settle(false, value);
        }

        public void reject(Throwable reason) {
            promise.settle(true, reason);
        }
    }
}
