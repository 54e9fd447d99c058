package unnamed

import java.io.Serializable

/** A lazy value that is already computed; what a SynchronizedLazy is serialized as (kotlin's InitializedLazyImpl). */
internal class SerializedValue<out T>(override val value: T) : LazyValue<T>, Serializable {
    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}
