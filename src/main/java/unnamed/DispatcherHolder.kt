package unnamed

import kotlinx.coroutines.Dispatchers

/**
 * Holds the shared background dispatcher (Dispatchers.IO).
 */
object DispatcherHolder {
    @JvmField
    val dispatcher: BaseDispatcher = BaseDispatcher(Dispatchers.IO)
}
