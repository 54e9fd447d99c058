/*
 * Computes a value on first access and caches it in a volatile field, using double-checked locking
 * so concurrent first reads share one successful initialization. Serialization writes out the
 * computed value.
 */
package unnamed

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
public class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile private var cachedValue: Any? = UNINITIALIZED

    private val lock: Any = lock ?: this

    private fun writeReplace(): Any = SerializedValue(value)

    override val value: T
        get() {
            val _v1 = cachedValue
            if (_v1 !== UNINITIALIZED) {
                return _v1 as T
            }

            return synchronized(lock) {
                // Re-reads under the lock because another thread may have finished initializing
                // between the two checks.
                val _v2 = cachedValue
                if (_v2 !== UNINITIALIZED) {
                    _v2 as T
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // If the initializer throws, the cache stays uninitialized and the next access
                    // retries.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
