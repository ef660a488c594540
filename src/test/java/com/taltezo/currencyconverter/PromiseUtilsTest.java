/*
 * Checks PromiseUtils.all, which joins promises into one that resolves to a list of their values.
 * The first test checks that the list follows argument order rather than completion order, and
 * that later steps run off the test thread. The second checks that a rejection from any input
 * skips then-steps until _catch recovers it. Each test links the asynchronous chain to JUnit
 * through a CompletableFuture that the last step completes and the test waits on with a timeout.
 */
package com.taltezo.currencyconverter;

import static org.junit.Assert.assertEquals;

import com.onehilltech.promises.Promise;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PromiseUtilsTest {
    @Test
    public void allKeepsInputOrderAndContinuesOffTheCallingThread() throws Exception {
        // Captured so a later step can report whether it ran on a different thread.
        Thread caller = Thread.currentThread();
        CompletableFuture<String> done = new CompletableFuture<>();
        Promise<Integer> slow = new Promise<>(settlement -> {
            // The sleep makes the first input settle last, so the result "[1, 2]" shows that order
            // comes from the arguments, not from which promise finished first.
            Thread.sleep(100);
            settlement.resolve(1);
        });

        PromiseUtils.all(slow, Promise.resolve(2))
                .then(values -> Promise.resolve(values + " off caller: " + (Thread.currentThread() != caller)))
                .then(text -> {
                    done.complete(text);
                    return null;
                });

        // The five-second bound turns a chain that never settles into a timeout failure instead of
        // a hung test.
        assertEquals("[1, 2] off caller: true", done.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void aThrowingStepRejectsAllUntilCatchRecovers() throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        Promise<Integer> failing = Promise.resolve(1).then(v -> {
            // Throwing a checked exception inside then rejects this promise, and the test expects
            // the same IOException type to reach _catch.
            throw new IOException("offline");
        });

        PromiseUtils.all(Promise.resolve(0), failing)
                .then(values -> Promise.resolve(values.size()))
                ._catch(e -> Promise.resolve(e instanceof IOException ? -1 : -2))
                .then(count -> {
                    done.complete("count " + count);
                    return null;
                }, e -> {
                    done.complete("still rejected");
                    return null;
                });

        assertEquals("count -1", done.get(5, TimeUnit.SECONDS));
    }
}
