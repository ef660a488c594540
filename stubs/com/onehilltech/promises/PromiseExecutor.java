// Stands in for com.onehilltech.promises.PromiseExecutor (library not served here): the body of a
// new Promise, run on a background thread; whatever it throws rejects the promise.
package com.onehilltech.promises;

public interface PromiseExecutor {
    void execute(Promise.Settlement settlement) throws Throwable;
}
