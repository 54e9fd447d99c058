/*
 * Wraps a byte array as a value whose hash comes from the array content and whose toString lists
 * every byte.
 */
package unnamed

class WasmBinary(val bytes: ByteArray) : FragmentUtils() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WasmBinary) {
            return false
        }
        return bytes == other.bytes
    }

    // 3642020 is "wasm".hashCode()
    override fun hashCode(): Int = bytes.contentHashCode() * 31 + 3642020

    override fun toString(): String = "Wasm(bytes=${bytes.contentToString()}, name=wasm)"
}
