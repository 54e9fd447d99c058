/*
 * Wraps a SourceHandle in a closed flag. close sets the flag and closes the delegate quietly, and
 * getDelegate throws IllegalStateException once the flag is set. Both methods hold the instance
 * lock, so getDelegate sees a close made on another thread.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScopedResource extends BaseResource {
    public final corutinesBuilders owner;
    public final SourceHandle delegate;
    public final Function0 factory;
    /**
     * This flag is set only by close and is read and written under the instance lock.
     */
    public boolean closed;

    public ScopedResource(SourceHandle delegate, Function0 factory, corutinesBuilders owner) {
        this.owner = owner;
        this.delegate = delegate;
        this.factory = factory;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        SourceHandle delegate = this.delegate;
        if (delegate != null) {
            ImageUtils.closeQuietly(delegate);
        }
    }

    @Override
    public final corutinesBuilders getOwner() {
        return this.owner;
    }

    @Override
    public final synchronized SourceHandle getDelegate() {
        // The closed check comes first, so a closed resource throws even when its delegate is
        // present.
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        SourceHandle delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        SourceRegistryCompanion companion = SourceRegistry.Companion;
        throw null;
    }
}
