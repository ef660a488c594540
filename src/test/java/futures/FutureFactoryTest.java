/*
 * Checks that FutureFactory.create returns a CompletableFuture that is not yet done, which then
 * yields whatever its caller completes it with.
 */
package futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class FutureFactoryTest {
    @Test
    @SuppressWarnings("unchecked")
    public void futureIsCompletedByItsCaller() throws Exception {
        CompletableFuture<String> future = FutureFactory.create();
        assertFalse(future.isDone());
        future.complete("done");
        assertEquals("done", future.get());
    }
}
