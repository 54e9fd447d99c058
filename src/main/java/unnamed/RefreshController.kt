package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The lobby's refreshing indicator (ServiceProvider's no-arg TimeSource, case 94; RefreshTrigger and
 * Poller call it RefreshController). The media seek interface keeps the name TimeSource.
 */
class RefreshController {
    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing

    fun setRefreshing(value: Boolean) {
        _refreshing.value = value
    }
}
