/*
 * On creation, reads the redirect config and, if it has a non-blank URL, shows it and asks the
 * agent-number service for an agent number for that URL. Results reach the UI through uiState and
 * one-off events. The valid flag acts as an in-flight marker: pay sets it true at the start and
 * false when the call returns, and refresh does nothing while it is true.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InputViewModel(
    private val recoverState: AgentNumberService,
    private val paymentConfigDashboardRepository: PaymentConfigDashboardRepository,
    private val paymentConfigScreenRepository: PaymentConfigScreenRepository,
    private val removePaymentConfigUseCase: RemovePaymentConfigUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(InputState("", "", false, false))
    val uiState = _uiState.asStateFlow()

    /**
     * The buffered channel lets send return without waiting for a collector until the buffer
     * fills, and receiveAsFlow hands each event to only one collector.
     */
    private val _event = Channel<InputEvent>(Channel.BUFFERED)

    val event = _event.receiveAsFlow()

    private var currentRedirectUrl: String = ""
    private var currentAgentNumber: String = ""

    init {
        viewModelScope.launch { loadRedirectUrl() }
    }

    suspend fun loadRedirectUrl() {
        val redirectUrl = paymentConfigDashboardRepository.getRedirectConfig()?.url ?: ""

        // A missing config and a blank URL end up here alike: no request is made and
        // currentRedirectUrl stays empty.
        if (redirectUrl.isBlank()) {
            _event.send(MissingRedirectUrlEvent)
            return
        }

        currentRedirectUrl = redirectUrl
        _uiState.update { it.copy(value = toDisplayValue(redirectUrl)) }
        // The first load passes false, so any existing label is kept.
        pay(false)
    }

    fun refresh() {
        // A refresh arriving while a request is running is dropped, not queued.
        if (_uiState.value.valid) return
        viewModelScope.launch { pay(true) }
    }

    suspend fun pay(reclaim: Boolean): Boolean {
        _uiState.update {
            it.copy(label = if (reclaim) "" else it.label, valid = true, removeInvalidCharacters = false)
        }

        // Read once so the request uses the URL current when pay started.
        val redirectUrl = currentRedirectUrl
        return when (val result = withContext(recoverState.dispatcher) {
            recoverState.fetchAgentNumber(redirectUrl)
        }) {
            is Success -> {
                // The cast expects a Success from this service to carry an AgentNumberResponse.
                currentAgentNumber = (result.data as AgentNumberResponse).agentNumber
                _uiState.update { it.copy(valid = false) }
                true
            }

            is ServiceError -> {
                _uiState.update { it.copy(valid = false) }
                _event.send(ShowErrorEvent(furnaceErrorFrom(result.error, false)))
                false
            }
        }
    }
}
