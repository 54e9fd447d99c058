package unnamed

import androidx.collection.ArrayMap

/** Options of one image load, by option key. */
class Options {
    @JvmField
    val values = ArrayMap<Any, Any?>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(option: Any): T? = values[option] as T?

    fun set(option: Any, value: Any?): Options {
        values[option] = value
        return this
    }
}
