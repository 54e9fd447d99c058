/*
 * Runs a one-time-code screen. Phone details and flags come from SavedStateHandle, screen state
 * lives in a MutableStateFlow exposed read-only, and outcomes leave as navigation events through a
 * buffered channel. A full-length code starts verification through the session repository, and the
 * result, with the current canResend flag, becomes a navigation event. A successful resend stores
 * the new referenceId and a higher attempt count, so later checks use the latest reference. The
 * isSending and isVerifying flags stop a second send or check from starting while one is running.
 */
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
import unnamed.result.Result

class OtpViewModel(
    val savedStateHandle: SavedStateHandle,
    val scope: SessionRepository,
    val phoneVerifier: ItemRepository,
    val flowStarter: OnboardingRepository,
    val statusMapper: StatusMapper,
    val eventMapper: OnboardingTracker,
) : ViewModel() {

    /**
     * checkNotNull throws at construction if the argument is missing, and formattedPhone below
     * does the same.
     */
    val phoneE164: String = checkNotNull(savedStateHandle.get<String>("phoneE164"))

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
     * The buffer lets onResult send without waiting for the screen to collect, until the buffer
     * fills. receiveAsFlow hands each event to only one collector.
     */
    val eventChannel: Channel<NavigationEvent> = Channel(Channel.BUFFERED)

    val events: Flow<NavigationEvent> = eventChannel.receiveAsFlow()

    suspend fun onResult(result: OtpResult) {
        eventChannel.send(NavigationEvent(toNavigationTarget(result, phoneState.value.canResend)))
    }

    /**
     * A missing counter reads as 1, so the first successful resend stores 2.
     */
    fun getOtpSendAttempt(): Int = savedStateHandle.get<Int>("otpSendAttempt") ?: 1

    fun resendCode() {
        if (phoneState.value.isSending) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val task = ViewModelTask(this, null, 6.toByte()) as suspend CoroutineScope.() -> Unit
        viewModelScope.launch(block = task)
    }

    /** The code typed so far; a complete one (8 digits) is checked at once. */
    fun onOtpChanged(code: String) {
        phoneState.value = phoneState.value.copy(code = code, otpError = false)
        // Only an exact length of 8 triggers a check. The isVerifying test stops a second check
        // while one is running.
        if (code.length == CODE_LENGTH && !phoneState.value.isVerifying) {
            viewModelScope.launch { verify(code) }
        }
    }

    private suspend fun verify(code: String) {
        // Without a stored referenceId nothing happens: no state change and no event.
        val referenceId = savedStateHandle.get<String>("referenceId") ?: return
        phoneState.value = phoneState.value.copy(isVerifying = true)
        val result = scope.verifyOtp(referenceId, code)
        phoneState.value = phoneState.value.copy(isVerifying = false)
        when (result) {
            is Result.Success -> {
                val session = result.value
                // A session with no customerId counts as new. Only existing customers are tracked,
                // with a legacy id of 0 when none is present.
                val isNew = session.customerId == null
                if (!isNew) {
                    eventMapper.trackOnboardingSafely { eventMapper.submitPhoneOtp(session.legacyCustomerId ?: 0, false) }
                }
                onResult(OtpVerified(isNew, phoneE164))
            }
            is Result.Error -> {
                // Failures that are not a ServerError give null here and end as OtpFailed with no
                // message.
                val error = result.error as? ServerError
                eventMapper.trackOtpFailed(error?.errorName, getOtpSendAttempt().toString())
                // The entered code is cleared so a new one has to be typed.
                phoneState.value = phoneState.value.copy(code = "", otpError = true)
                onResult(
                    when {
                        // Error names are checked before the status, so a 429 carrying invalid_pin
                        // is not treated as locked.
                        error?.errorName == "invalid_pin" || error?.errorName == "pin_expired" -> OtpRejected(locked = false)
                        error?.code == HTTP_TOO_MANY_REQUESTS -> OtpRejected(locked = true)
                        else -> OtpFailed(error?.message)
                    },
                )
            }
        }
    }

    /** Sends a new code to the same phone; the screen then checks codes against it. */
    suspend fun resend() {
        phoneState.value = phoneState.value.copy(isSending = true)
        val result = scope.sendOtp(phoneE164)
        // Code and error are cleared whatever the outcome.
        phoneState.value = phoneState.value.copy(isSending = false, code = "", otpError = false)
        when (result) {
            is Result.Success -> {
                savedStateHandle["referenceId"] = result.value.referenceId
                // The counter grows only on success, so after two good resends it reads 3.
                savedStateHandle["otpSendAttempt"] = getOtpSendAttempt() + 1
            }
            is Result.Error -> onResult(OtpFailed((result.error as? ServerError)?.message))
        }
    }

    private companion object {
        const val CODE_LENGTH = 8
        /** The backend's answer when no more tries are left for the code. */
        const val HTTP_TOO_MANY_REQUESTS = 429
    }
}
