package unnamed;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/**
 * An implementation of {@link Sink} which always drops the data written to it and
 * is writable with no restrictions.
 */
public final class NullSink implements Sink {
    @Override
    public final void write(Buffer source, long byteCount) throws java.io.IOException {
        // Skipping consumes byteCount bytes from the source, just as a real write would. Nothing
        // is kept.
        source.skip(byteCount);
    }

    @Override
    public final Timeout timeout() {
        // Writes never time out, and flush and close have nothing to release.
        return Timeout.NONE;
    }

    @Override
    public final void flush(){
    }

    @Override
    public final void close(){
    }
}
