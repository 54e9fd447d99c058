package unnamed

/** Packs two floats into one Long: x in the high 32 bits, y in the low 32 bits. */
fun packOffset(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
