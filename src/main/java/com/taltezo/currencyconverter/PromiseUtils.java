/*
 * Combines promises into one promise for the list of their values. It subscribes to each promise
 * only after the previous one has resolved, so values come back in list order. The first rejection
 * rejects the combined promise, and the remaining promises are then never subscribed to.
 */
package com.taltezo.currencyconverter;

import com.onehilltech.promises.OnRejected;
import com.onehilltech.promises.OnResolved;
import com.onehilltech.promises.Promise;
import com.onehilltech.promises.PromiseExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PromiseUtils {
    /**
     * Convenience form; the array is wrapped as a list and passed to the list version.
     */
    @SafeVarargs
    public static <T> Promise<List<T>> all(final Promise<T> ... args){
        return all(Arrays.asList(args));
    }

    public static <T> Promise<List<T>> all(final List<Promise<T>> promises) {
        // An empty list resolves immediately with an empty list. The executor below calls
        // iterator.next() without a hasNext check, so it relies on this early return.
        if (promises.isEmpty())
            return Promise.resolve(Collections.emptyList());
        return new Promise<>(new PromiseExecutor() {
            @Override
            public void execute(final Promise.Settlement settlement) {
                final ArrayList<T> result = new ArrayList<>(promises.size());

                final Iterator<Promise<T>> iterator = promises.iterator();

                final OnRejected onRejected = new OnRejected() {
                    @Override
                    public Promise onRejected(Throwable throwable) {
                        // Once rejected, the chain stops because onResolved is not reached again.
                        // Values already collected are dropped.
                        settlement.reject(throwable);
                        return null;
                    }
                };

                // resolves the promises one after another, collecting their values in order
                OnResolved<T, List<T>> onResolved = new OnResolved<T, List<T>>() {
                    @Override
                    public Promise<List<T>> onResolved(T value) {
                        // For promises resolving to "a" then "b", result grows to ["a"], then
                        // ["a","b"], and resolves when the iterator is exhausted.
                        result.add(value);
                        if (iterator.hasNext()) {
                            iterator.next().then(this, onRejected);
                        } else {
                            settlement.resolve(result);
                        }
                        return null;
                    }
                };

                iterator.next().then(onResolved, onRejected);
            }
        });
    }
}
