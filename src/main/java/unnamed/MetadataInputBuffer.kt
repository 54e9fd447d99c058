package unnamed

import java.nio.ByteBuffer

/** The input a metadata decoder reads: one sample's bytes (media3's decoder input buffer, not on the classpath). */
class MetadataInputBuffer {
    @JvmField
    var data: ByteBuffer? = null
    @JvmField
    var timeUs: Long = 0
}
