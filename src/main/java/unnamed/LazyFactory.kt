package unnamed

/**
 * kotlin.lazy(mode, initializer) under the name its callers use: SYNCHRONIZED gives the
 * double-checked SynchronizedLazy, the other modes kotlin's own implementation.
 */
object LazyFactory {
    @JvmStatic
    fun create(mode: LazyThreadSafetyMode, initializer: Function0<*>): LazyValue<Any?> =
        if (mode == LazyThreadSafetyMode.SYNCHRONIZED) {
            SynchronizedLazy({ initializer.invoke() })
        } else {
            object : LazyValue<Any?>, Lazy<Any?> by lazy(mode, { initializer.invoke() }) {}
        }
}
