/*
 * Holds a file path, opens it as a buffered source on the first request and returns the same
 * stream afterwards. close marks the holder closed and quietly closes both the buffered stream and
 * the extra Closeable. Both methods synchronize on the holder, so a source cannot be created while
 * closing is in progress.
 */
package unnamed;

import java.io.Closeable;

public final class SourceHolder extends ClosableSource {
    public final FilePath source;
    public final FileSystemAccess fileSystem;
    public final String path;
    public final Closeable closeable;
    /**
     * Once true, it stays true, and source() then throws IllegalStateException("closed").
     */
    public boolean closed;
    public BufferedStream bufferedSource;

    public SourceHolder(FilePath source, FileSystemAccess fileSystem, String path, Closeable closeable) {
        this.source = source;
        this.fileSystem = fileSystem;
        this.path = path;
        this.closeable = closeable;
    }

    @Override
    public final synchronized void close() {
        // Set before resources are closed, so a later source() call fails instead of reopening the
        // file.
        this.closed = true;
        BufferedStream buffered = this.bufferedSource;
        if (buffered != null) {
            ImageUtils.closeQuietly(buffered);
        }
        Closeable closeable = this.closeable;
        if (closeable != null) {
            ImageUtils.closeQuietly(closeable);
        }
    }

    // Opens the file lazily and reuses the buffered stream afterwards.
    @Override
    public final synchronized ByteSource source() {
        if (!this.closed) {
            BufferedStream buffered = this.bufferedSource;
            if (buffered != null) {
                return buffered;
            }
            // If opening throws, bufferedSource stays null, so a later call tries again.
            BufferedStream created = ViewFinder.buffer(this.fileSystem.source(this.source));
            this.bufferedSource = created;
            return created;
        }
        throw new IllegalStateException("closed");
    }
}
