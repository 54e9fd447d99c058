package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The drawer's dialog view model (MainActivity's walletViewModel, DialogViewModel in the drawer collectors,
 * in the drawer menu): the drawer's user header, the "check for updates" flow (the backend's app
 * version mapped by the menu's transform into the dialog to show) and the confirmed log-out that
 * sends the activity back to the welcome screen.
 */
class UpdateController(
    @JvmField val analytics: NavAnalyticsTracker,
    private val versionSource: ProfileTokenSource,
    private val sessionRepository: SessionRepository,
) : ViewModelBase() {
    /** The drawer's user header. */
    val stateFlow = MutableStateFlow(DrawerUserHeaderState())

    /** The job that last updated the header; cancelled before the header is reset. */
    var currentState: Job? = null

    private val dialogState = MutableStateFlow<Any?>(null)

    /** The dialog the drawer shows (null: none). */
    val uiState: StateFlow<Any?> = dialogState.asStateFlow()

    private val eventChannel = Channel<Any?>(Channel.BUFFERED)

    /** One-off events: a completed log-out (the activity returns to the welcome screen). */
    val events: Flow<Any?> = eventChannel.receiveAsFlow()

    /**
     * A confirmed log-out (MainActivityAction 1): the drawer header shows [state] (the empty one)
     * while the session is logged out; then the activity is sent back to the welcome screen.
     */
    fun updateState(state: DrawerUserHeaderState) {
        currentState?.cancel()
        stateFlow.value = state
        currentState = viewModelScope.launch {
            sessionRepository.logout()
            eventChannel.send(Unit)
        }
    }

    /** Fetches the app version and shows the dialog [transform] makes of it; a failed fetch shows nothing. */
    fun execute(transform: (Any?) -> Any?) {
        viewModelScope.launch {
            val result = versionSource.fetchProfile()
            if (result is CatalogSuccess) {
                dialogState.value = transform(result.value)
            }
        }
    }

    /** The shown dialog was closed. */
    fun dismissDialog() {
        dialogState.value = null
    }
}

/** MainActivity's name for the class (Java callers need the class name itself). */
typealias WalletViewModel = UpdateController

typealias DialogViewModel = UpdateController

