package unnamed

/**
 * The coroutines module's IO dispatcher binding, read directly by the bindings that take it
 * unscoped.
 */
object IoDispatcherProvider {
    @JvmStatic
    fun ioDispatcher(): IoDispatcher = DispatcherHolder.dispatcher
}
