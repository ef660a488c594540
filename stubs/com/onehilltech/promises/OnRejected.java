// Stands in for com.onehilltech.promises.OnRejected (library not served here): handles a rejection.
// The promise it returns settles the next promise; null resolves it with null; a throw rejects it.
package com.onehilltech.promises;

public interface OnRejected {
    Promise<?> onRejected(Throwable reason) throws Throwable;
}
