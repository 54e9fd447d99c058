package unnamed

/** kotlin.lazy(mode, initializer) under the name its callers use (see LazyFactory). */
object LazyProvider {
    @JvmStatic
    fun create(mode: LazyThreadSafetyMode, initializer: Function0<*>): LazyValue<Any?> = LazyFactory.create(mode, initializer)
}
