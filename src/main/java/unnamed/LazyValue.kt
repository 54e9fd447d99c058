package unnamed

/** kotlin.Lazy under the name its implementations and holders use: a value computed on first read. */
interface LazyValue<out T> : Lazy<T>
