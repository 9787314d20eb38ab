/*
 * Declares a Future that also takes listener Runnables, each paired with an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture<V> extends Future<V> {
    void addListener(Runnable runnable, Executor executor);
}
