package unnamed

import okio.ByteString

/**
 * A set of byte strings with the lookup trie built for them by GeneralHelpers.buildOptionTrie
 * (the same layout okio's Options uses, whose constructor is not public).
 */
class ByteOptions(@JvmField val byteStrings: Array<out ByteString>, @JvmField val trie: IntArray) :
    AbstractList<ByteString>(), RandomAccess {
    override val size: Int get() = byteStrings.size

    override fun get(index: Int): ByteString = byteStrings[index]
}
