/*
 * Holds the state of the responsible-gaming limits screen. On creation it loads the user's limits
 * into a LimitUiState with a deposit section and a loss section, and keeps the raw limits in
 * config for later edits. launchLimitChange reads config to send a one-off EditLimit event.
 * launchUpdate reloads the limits and replaces only the section for its operation. refresh clears
 * config first, so an edit requested during a reload sends nothing.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.DateTimeUtils.DISPLAY_DATE_FORMAT
import unnamed.DateTimeUtils.ONE_WEEK_SECONDS
import unnamed.DateTimeUtils.isExpired
import unnamed.DateTimeUtils.parseInstant
import unnamed.DateTimeUtils.selectTimestamp

class ResponsibleGamingViewModel2(
    private val repository: SyncCoordinator,
    private val settings: PreferencesStore,
) : ViewModel() {

    /**
     * These let refresh and launchUpdate see whether an earlier run is still active.
     */
    private var refreshJob: Job? = null
    private var updateJob: Job? = null
    /**
     * Null means nothing is loaded yet or a refresh is in progress, and launchLimitChange then
     * returns silently.
     */
    private var config: CustomerLimits? = null

    private val state = MutableStateFlow(
        LimitUiState(
            true,
            LimitSectionUi(),
            LimitSectionUi(),
            MAX_BALANCE,
            MAX_LIMIT,
            false,
        ),
    )

    val uiState: StateFlow<LimitUiState> = state.asStateFlow()

    /**
     * Each event is taken by a single collector; sends made with no collector wait in the buffer.
     */
    private val limitChannel = Channel<LimitUiEvent>(capacity = Channel.BUFFERED)
    val limitEvents = limitChannel.receiveAsFlow()

    init {
        refresh(force = false)
    }

    fun launchLimitChange(operation: SignupParams) {
        val cfg = config ?: return
        val cycle = when (operation) {
            SignupParams.Deposit -> cfg.deposit
            SignupParams.Loss -> cfg.loss
        }
        val currentLimit = when (operation) {
            SignupParams.Deposit -> cfg.depositCurrentLimit
            SignupParams.Loss -> cfg.lossCurrentLimit
        }

        val expired = isExpired(operation, cfg)
        // An expired limit gives an empty string here rather than null; otherwise the date is the
        // selected timestamp plus ONE_WEEK_SECONDS, and a missing timestamp also ends as an empty
        // string.
        val effectiveDate = if (expired) "" else {
            selectTimestamp(operation, cfg)
                ?.let(::parseInstant)
                ?.plusSeconds(ONE_WEEK_SECONDS)
                ?.let(DISPLAY_DATE_FORMAT::format)
                .orEmpty()
        }

        viewModelScope.launch {
            limitChannel.send(
                LimitUiEvent.EditLimit(operation, cycle, currentLimit, expired, effectiveDate),
            )
        }
    }

    fun refresh(force: Boolean) {
        // With force false, a call made while a refresh is running is ignored; force true starts
        // another job without cancelling the first.
        if (!force && refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            config = null
            state.update { current ->
                current.copy(loading = true)
            }

            // If the first emitted user id is null, the job ends here and the state stays in
            // loading.
            val userId = settings.userId.first() ?: return@launch
            repository.getLimit(userId)
                .onSuccess { result ->
                    config = result
                    // On success the whole state is replaced, clearing loading and any earlier
                    // sections.
                    val newState = LimitUiState(
                        false,
                        buildLimitState(result.deposit, SignupParams.Deposit, result),
                        buildLimitState(result.loss, SignupParams.Loss, result),
                        MAX_BALANCE,
                        MAX_LIMIT,
                        false,
                    )
                    state.value = newState
                }
                .onFailure { error ->
                    state.update { current ->
                        current.copy(loading = false)
                    }
                    // On failure the previous sections stay shown and only loading is cleared.
                    logResult("Load limits", error)
                }
        }
    }

    fun launchUpdate(operation: SignupParams) {
        // Update requests made while an update runs are dropped, not queued.
        if (updateJob?.isActive == true) return
        updateJob = viewModelScope.launch {
            val userId = settings.userId.first() ?: return@launch
            repository.getLimit(userId)
                .onSuccess { result ->
                    config = result
                    val cycle = when (operation) {
                        SignupParams.Deposit -> result.deposit
                        SignupParams.Loss -> result.loss
                    }
                    val section = buildLimitState(cycle, operation, result)
                    // Deposit writes the cooling section and loss writes excluding; every other
                    // field, including loading, is kept.
                    state.update { current ->
                        when (operation) {
                            SignupParams.Deposit -> current.copy(cooling = section)
                            SignupParams.Loss -> current.copy(excluding = section)
                        }
                    }
                }
                .onFailure { error ->
                    logResult("Update limits", error)
                }
        }
    }

    companion object {
        private const val MAX_BALANCE = 600.0
        private const val MAX_LIMIT = 750.0

        private fun buildLimitState(
            cycle: SignupOptions,
            operation: SignupParams,
            config: CustomerLimits,
        ): LimitSectionUi {
            // The effective date is null when expired, an empty string when there is no timestamp,
            // and a formatted date otherwise.
            val expired = isExpired(operation, config)
            // An expired limit carries no effective date at all
            val effectiveDate = if (expired) null else {
                selectTimestamp(operation, config)
                    ?.let(::parseInstant)
                    ?.plusSeconds(ONE_WEEK_SECONDS)
                    ?.let(DISPLAY_DATE_FORMAT::format)
                    .orEmpty()
            }
            return LimitSectionUi(
                cycle.daily.orZero(),
                cycle.weekly.orZero(),
                cycle.monthly.orZero(),
                effectiveDate,
            )
        }

        private fun logResult(operation: String, error: ErrorCode) {
            val log = jg5.a
            // An UnknownFailure is logged through its cause; any other error goes with the
            // operation into the "%s failed: %s" format.
            if (error is UnknownFailure) {
                log.i("ResponsibleGaming")
                log.b(error.cause, operation)
            } else {
                log.i("ResponsibleGaming")
                log.a("%s failed: %s", operation, error)
            }
        }
    }
}
