// Stands in for com.onehilltech.promises.OnResolved (library not served here): a then continuation.
// The promise it returns settles the next promise; null resolves it with null; a throw rejects it.
package com.onehilltech.promises;

public interface OnResolved<T, U> {
    Promise<U> onResolved(T value) throws Throwable;
}
