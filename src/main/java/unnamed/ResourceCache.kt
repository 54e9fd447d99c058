package unnamed

import java.io.File

/** The image disk cache as its callers see it: read a key's file, or write one through a writer. */
interface ResourceCache {
    fun get3(key: CacheKey): File?

    fun put2(key: CacheKey, writer: DataCacheWriter)
}

/** A connected socket as a pair of okio streams that can be cancelled. */
interface CacheWriter {
    fun getSink(): okio.Sink

    fun getSource(): okio.Source

    fun cancel()
}
