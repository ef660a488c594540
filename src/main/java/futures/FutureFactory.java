/*
 * Returns a new, uncompleted raw CompletableFuture for callers to complete.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public abstract class FutureFactory {

    public static CompletableFuture create() {
        return new CompletableFuture<>();
    }

}
