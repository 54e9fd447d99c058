package unnamed

import kotlinx.coroutines.Dispatchers

/**
 * Holds the main-thread dispatcher (Dispatchers.Main, loaded on first use).
 */
class DispatcherRegistry private constructor(@JvmField val dispatcher: ContextSource) {
    companion object {
        @JvmField
        val main = DispatcherRegistry(ContextSource(Dispatchers.Main))
    }
}
