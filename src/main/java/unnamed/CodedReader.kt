/*
 * Decodes fields by moving one shared position through buffer, never past limit; readTag gives 0
 * once the position reaches limit, so a caller loops until then and reads or skips each field by
 * its wire type, and readMessage hands out a reader over the same array with a narrower limit.
 */
package unnamed

import java.io.EOFException
import java.io.IOException

/** Reads protocol-buffer wire data (tags, varints, length-delimited fields) from a byte range. */
class CodedReader(private val buffer: ByteArray, private var pos: Int = 0, private val limit: Int = buffer.size) {

    /** The next tag, or 0 at the end of the input. */
    @Throws(EOFException::class)
    fun readTag(): Int = if (pos >= limit) 0 else readVarint().toInt()

    @Throws(EOFException::class)
    fun readVarint(): Long {
        var result = 0L
        var shift = 0
        while (shift < 64) {
            if (pos >= limit) throw EOFException()
            val b = buffer[pos++].toInt()
            result = result or ((b and 0x7F).toLong() shl shift)
            if (b and 0x80 == 0) return result
            shift += 7
        }
        // Reached only after ten bytes that all carry the high bit.
        throw IOException("malformed varint")
    }

    @Throws(EOFException::class)
    fun readBytes(): ByteArray {
        val length = readLength()
        val bytes = buffer.copyOfRange(pos, pos + length)
        pos += length
        return bytes
    }

    @Throws(EOFException::class)
    fun readString(): String = String(readBytes(), Charsets.UTF_8)

    /** A reader over the next length-delimited field; this reader moves past it. */
    @Throws(EOFException::class)
    fun readMessage(): CodedReader {
        val length = readLength()
        val nested = CodedReader(buffer, pos, pos + length)
        pos += length
        return nested
    }

    @Throws(EOFException::class)
    fun skipField(wireType: Int) {
        when (wireType) {
            0 -> readVarint()
            1 -> skip(8)
            2 -> skip(readLength())
            5 -> skip(4)
            else -> throw IOException("unsupported wire type $wireType")
        }
    }

    private fun readLength(): Int {
        val length = readVarint().toInt()
        // The varint is cut to Int, so a negative or oversized length fails here as EOF rather
        // than reading past limit.
        if (length < 0 || pos + length > limit) throw EOFException()
        return length
    }

    private fun skip(count: Int) {
        if (pos + count > limit) throw EOFException()
        pos += count
    }

    companion object {
        @JvmStatic
        fun checkWireType(fieldNumber: Int, expected: Int, actual: Int) {
            if (expected != actual) throw IOException("field $fieldNumber: wire type $actual, expected $expected")
        }
    }
}
