/*
 * Writes a value to the backing file through the serializer, and raises an error once the scope's
 * closed flag is set.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

public class FileWriteScope(file: File, reader: WriteSerializer): FileBackedReader(file, reader) {

    public suspend fun writeToFile(sourceFactory: Any?) {
        if (closed.get()) {
            error("This scope has already been closed.")
        } else {
            FileOutputStream(file).use { stream ->
                reader.writeTo(sourceFactory, OutputSink2(stream))
                // Syncs the descriptor so the written bytes reach storage before the stream
                // closes.
                stream.fd.sync()
            }
        }
    }
}
