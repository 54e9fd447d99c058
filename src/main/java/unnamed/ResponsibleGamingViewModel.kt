/*
 * Holds self-exclusion screen state in a StateFlow and one-shot events in a buffered channel.
 * Construction seeds the state from any catalog the repository already holds and then reloads the
 * catalog in viewModelScope. Both type selection and apply-failure handling read the catalog from
 * the current state. Once a confirmed exclusion sets the private isExclusionApplied flag,
 * selection is blocked and apply stays disabled.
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
import kotlinx.coroutines.withContext

class ResponsibleGamingViewModel(
    private val repository: ResponsibleGamingRepository,
    private val sessionManager: SessionManager,
    private val errorHandler: GlobalErrorHandler,
) : ViewModel() {

    private var isExclusionApplied = false

    private val _uiState = MutableStateFlow(ResponsibleGamingUiState())
    val uiState: StateFlow<ResponsibleGamingUiState> = _uiState.asStateFlow()

    /**
     * BUFFERED lets send return without a waiting collector until the buffer fills, and
     * receiveAsFlow hands each event to a single collector.
     */
    private val _events = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = _events.receiveAsFlow()

    init {
        // Start from the catalog the repository may already hold.
        val catalog = repository.catalog
        if (catalog != null) {
            // This replaces the whole state instead of copying it, so every other field takes its
            // default value.
            _uiState.update { ResponsibleGamingUiState(isLoading = false, catalog = catalog) }
        }
        // The reload runs whether or not a cached catalog was found.
        viewModelScope.launch { repository.loadCatalog() }
    }

    suspend fun handleApplyFailure(error: ApiError) {
        val handled = handleGlobalError(ApiFailure(error), errorHandler)
        // Handled errors, client failures such as HttpError 404, and any other error type take
        // this branch, and only the unhandled ones are logged and shown. Network errors, exception
        // errors and HttpError 503-style codes fall through to the status recheck.
        if (handled || error !is NetworkError && error !is ExceptionError && (error !is HttpError || error.code < 500)) {
            if (!handled) {
                logFailure("self_exclusion apply", error)
                _events.send(ShowErrorEvent(error))
            }
        } else {
            // Network and server errors: the exclusion may still have been applied, so check again.
            val catalog = _uiState.value.catalog
            if (catalog != null) {
                val result = withContext(repository.dispatcher) { repository.fetchExclusionStatus(catalog) }
                when (result) {
                    is ApiSuccess -> if (result.value.isExcluded) {
                        isExclusionApplied = true
                        withContext(mg3.e) { sessionManager.logout() }
                        // Returning here after logout skips the isApplyEnabled update at the end.
                        return
                    }
                    is ApiFailure -> Unit
                }
            }
            // Reached when there is no catalog, when the status check fails, or when it reports no
            // exclusion.
            _events.send(ShowGenericErrorEvent)
        }
        // Apply stays disabled after a globally handled error or once an exclusion has been
        // applied.
        _uiState.update { it.copy(isApplyEnabled = !isExclusionApplied && !handled) }
    }

    fun selectType(type: SelfExclusionType) {
        // Selection is ignored while locked, while submitting, or after an exclusion was applied.
        if (!_uiState.value.isLocked && !_uiState.value.isSubmitting && !isExclusionApplied) {
            _uiState.update { state ->
                state.copy(
                    selectedType = type,
                    isApplyEnabled = isSelectionValid(
                        type,
                        state.catalog,
                        state.selectedPeriodIndex,
                        state.selectedIntervalIndex,
                    ),
                )
            }
        }
    }

    companion object {

        fun logFailure(action: String, error: ApiError) {
            // Exception errors pass their throwable along with the action, while every other error
            // is passed to a format string together with the action.
            if (error is ExceptionError) {
                val log = jg5.a
                log.i("ResponsibleGaming")
                log.b(error.throwable, action)
                return
            }
            val log = jg5.a
            log.i("ResponsibleGaming")
            log.a("%s failed: %s", action, error)
        }

        /** A selection is valid when the catalog has an entry at the chosen index for the type. */
        fun isSelectionValid(
            type: SelfExclusionType,
            catalog: SelfExclusionCatalog?,
            periodIndex: Int,
            intervalIndex: Int,
        ): Boolean {
            if (catalog == null) return false
            // Ordinal 0 never validates, 1 needs periods[periodIndex] and 2 needs
            // intervals[intervalIndex]. Because getOrNull returns null, indexes such as -1 or the
            // list size give false instead of throwing.
            return when (type.ordinal) {
                0 -> false
                1 -> catalog.periods.getOrNull(periodIndex) != null
                2 -> catalog.intervals.getOrNull(intervalIndex) != null
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
