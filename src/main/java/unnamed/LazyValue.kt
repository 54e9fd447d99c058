package unnamed

/** A kotlin.Lazy made by LazyFactory.create; the value is computed on first read. */
class LazyValue<out T>(private val delegate: Lazy<T>) : Lazy<T> by delegate
