package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class OtpViewModel(
    val savedStateHandle: SavedStateHandle,
    val scope: SessionRepository,
    val phoneVerifier: ItemRepository,
    val flowStarter: OnboardingRepository,
    val statusMapper: StatusMapper,
    val eventMapper: OnboardingTracker,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException at construction when the saved state lacks
     * "phoneE164". The same holds below for "formattedPhone".
     */
    val phoneE164: String = checkNotNull(savedStateHandle.get<String>("phoneE164"))

    /**
     * Resending is disabled when customerExists is true. A missing flag counts as false, so
     * resending is allowed.
     */
    val phoneState: MutableStateFlow<OtpState> = MutableStateFlow(
        OtpState(
            formatted = checkNotNull(savedStateHandle.get<String>("formattedPhone")),
            code = "",
            otpError = false,
            isSending = false,
            canResend = !(savedStateHandle.get<Boolean>("customerExists") ?: false),
        ),
    )

    val uiState: StateFlow<OtpState> = phoneState.asStateFlow()

    /**
     * Events sent before anyone collects are queued, and each is delivered to only one collector.
     */
    val eventChannel: Channel<NavigationEvent> = Channel(Channel.BUFFERED)

    val events: Flow<NavigationEvent> = eventChannel.receiveAsFlow()

    suspend fun onResult(result: OtpResult) {
        eventChannel.send(NavigationEvent(toNavigationTarget(result, phoneState.value.canResend)))
    }

    /**
     * Falls back to 1 when no attempt count is saved.
     */
    fun getOtpSendAttempt(): Int = savedStateHandle.get<Int>("otpSendAttempt") ?: 1

    fun resendCode() {
        // Ignores taps while a send is in flight, so sends never overlap.
        if (phoneState.value.isSending) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val task = ViewModelTask(this, null, 6.toByte()) as suspend CoroutineScope.() -> Unit
        viewModelScope.launch(block = task)
    }
}
