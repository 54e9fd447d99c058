/*
 * Declares a cancellable, awaitable value source that also exposes an iterator, its current value
 * and a shared configuration key.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableIterable extends EventChannel2 {
    ChannelConfig Key = ChannelConfig.INSTANCE;
    void cancel(CancellationException cause);
    Object await(IndexedMergeCoroutine coro);
    ValueIterator iterator();
    Object getValue();
}
