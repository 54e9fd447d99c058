package unnamed

/** The emoji metadata table found in a font file: its buffer, root offset, vtable start and vtable size. */
class EmojiMetadataTable {
    @JvmField
    var m: Any? = null
    @JvmField
    var d: Int = 0
    @JvmField
    var e: Int = 0
    @JvmField
    var i: Int = 0
}
