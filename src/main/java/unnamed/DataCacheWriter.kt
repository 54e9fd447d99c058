package unnamed

/** What a disk-cache put writes: the data, the encoder that writes it to a file, and its options. */
class DataCacheWriter(@JvmField val encoder: Encoder<*>, @JvmField val data: Any?, @JvmField val options: Options)

/** Writes one value to a file; false means nothing usable was written. */
interface Encoder<T> {
    fun encode(data: T, file: java.io.File, options: Options): Boolean
}
