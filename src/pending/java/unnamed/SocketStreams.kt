package unnamed

import okio.Buffer
import okio.Sink
import okio.Source
import okio.sink
import okio.source
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger

/**
 * The write side of a socket hub (AppServiceHub kind 7). Closing one side shuts that direction
 * down; the socket itself is closed when both sides are.
 */
class SinkImpl(private val hub: AppServiceHub) : Sink {
    private val socket get() = hub.handle as Socket
    private val delegate: Sink by lazy { socket.getOutputStream().sink() }

    override fun write(source: Buffer, byteCount: Long) = delegate.write(source, byteCount)

    override fun flush() = delegate.flush()

    override fun timeout() = delegate.timeout()

    override fun close() {
        if ((hub.store as AtomicInteger).incrementAndGet() >= 2) socket.close() else socket.shutdownOutput()
    }
}

/** The read side of a socket hub; see [SinkImpl]. */
class SourceImpl(private val hub: AppServiceHub) : Source {
    private val socket get() = hub.handle as Socket
    private val delegate: Source by lazy { socket.getInputStream().source() }

    override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)

    override fun timeout() = delegate.timeout()

    override fun close() {
        if ((hub.store as AtomicInteger).incrementAndGet() >= 2) socket.close() else socket.shutdownInput()
    }
}
