package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Values kept for the current session only; cleared when the session ends. */
class PreferencesStore {
    private val values = ConcurrentHashMap<String, Any>()

    /** The signed-in customer's id for this session; null while nobody is signed in. */
    val userId = MutableStateFlow<String?>(null)

    /** Session-expired signals (true: the session ended on the server); the session view model forwards them to MainActivity. */
    val contactSupportFlows = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun clear() {
        values.clear()
        userId.value = null
    }
}
