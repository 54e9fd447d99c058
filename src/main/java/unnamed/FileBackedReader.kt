package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

internal open class FileBackedReader<T : Any>(
    private val file: File,
    private val reader: StreamSerializer<T>,
) : DataReadScope {
    /**
     * Atomic so a close() on one thread is seen by a read starting on another.
     */
    private val closed = AtomicBoolean(false)

    /**
     * Throws IllegalStateException once closed. A missing file yields reader.defaultValue instead
     * of an exception.
     */
    suspend fun readFromFile(): T {
        if (closed.get()) {
            error("This scope has already been closed.")
        }

        return try {
            file.inputStream().use { reader.readFrom(it) }
        } catch (ex: FileNotFoundException) {
            // The file may have been replaced while opening it; read it again or fall back to the default.
            if (file.exists()) {
                file.inputStream().use { reader.readFrom(it) }
            } else reader.defaultValue
        }
    }

    /**
     * Only blocks later reads; a read already in progress finishes.
     */
    override fun close() {
        closed.set(true)
    }
}
