package unnamed

/** kotlin.lazy(mode, initializer) under the name its callers use. */
object LazyFactory {
    @JvmStatic
    fun create(mode: LazyThreadSafetyMode, initializer: Function0<*>): LazyValue<Any?> = LazyValue(lazy(mode) { initializer.invoke() })
}
