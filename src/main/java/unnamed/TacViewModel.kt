/*
 * Drives the terms screen. accept sends the acceptance through tacAcceptService, with errors
 * mapped by callAndMapErrorResult. Busy state is exposed through a StateFlow and one-off outcomes
 * through a channel. On success the session is renewed before the navigation event; on failure the
 * error goes out as TacErrorEvent. isLoading is cleared in both branches.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import unnamed.result.Result

/**
 * Terms and conditions: accepting sends identity/api/v1/Customer/tac/accept, then renews the session
 * (the access token carries the show-terms flag) and goes on to the games.
 */
class TacViewModel(
    private val tacAcceptService: TacAcceptService,
    private val sessionTokenManager: SessionTokenManager,
    private val json: Json,
) : ViewModel() {
    private val stateFlow = MutableStateFlow(TacUiState())
    val state: StateFlow<TacUiState> = stateFlow.asStateFlow()

    /**
     * The channel is buffered and read with receiveAsFlow, so an event sent while nobody collects
     * waits for the next collector, and each event reaches only one collector.
     */
    private val eventChannel = Channel<TacEvent>(Channel.BUFFERED)
    val events: Flow<TacEvent> = eventChannel.receiveAsFlow()

    fun accept() {
        if (stateFlow.value.isLoading) return
        stateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = json.callAndMapErrorResult { tacAcceptService.acceptTac() }) {
                is Result.Success -> {
                    // This call is awaited before navigating, so the games screen starts after the
                    // session renewal has finished.
                    sessionTokenManager.ensureValidSession()
                    stateFlow.update { it.copy(isLoading = false) }
                    eventChannel.send(TacNavigateToGamesEvent)
                }
                is Result.Error -> {
                    stateFlow.update { it.copy(isLoading = false) }
                    eventChannel.send(TacErrorEvent(result.error))
                }
            }
        }
    }
}
