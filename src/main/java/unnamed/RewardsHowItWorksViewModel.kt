/*
 * Loads loyalty point months from the repository and exposes them as a state flow, filtered by the
 * selected entry type, with a buffered channel for one-off events. The first refresh runs on
 * creation. A finished load stores every month group and calls applyFilter, which rebuilds the
 * selectable types and the filtered months from that stored list.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RewardsHowItWorksViewModel(
    private val repository: RewardsRepository,
) : ViewModelBase() {

    private val state = MutableStateFlow(
        RewardsHowItWorksState(
            loadingMonths = true,
            availableTypes = emptyList(),
            selectedPoints = null,
            months = emptyList(),
            refreshingEmpty = false,
        )
    )
    val uiState: StateFlow<RewardsHowItWorksState> = state.asStateFlow()

    private val events = Channel<RewardsHowItWorksEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    private var allGroups: List<LoyaltyPointMonth> = emptyList()
    private var loadInProgress = false
    private var refreshQueued = false
    private var loadJob: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        // While a load job is still running, further refresh calls do nothing.
        if (loadJob?.isActive == true) return

        if (refreshQueued && !loadInProgress) return

        // When a load is already marked in progress, the new job only marks a refresh as queued
        // and does not call the repository.
        val previousLoad = loadInProgress
        val shouldQueue = !previousLoad

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            if (shouldQueue) {
                loadInProgress = true
                allGroups = repository.loadMonths()
                loadInProgress = false
                refreshQueued = false
                applyFilter()
            } else {
                refreshQueued = true
            }
        }
    }

    fun applyFilter() {
        // Only the types that occur in at least one loaded entry can be selected.
        val availableTypes = if (allGroups.isEmpty()) {
            emptyList()
        } else {
            // Available types keep the declaration order of PointEntryType.
            PointEntryType.entries.filter { type ->
                allGroups.any { month -> month.entries.any { it.challenge == type } }
            }
        }
        // A selection that no longer occurs in the loaded data is dropped, which shows all months
        // unfiltered.
        val currentPoints = state.value.selectedPoints?.takeIf { it in availableTypes }
        var filtered = allGroups
        if (currentPoints != null) {
            // If month A holds types X and Y and month B only Y, selecting X keeps A with just its
            // X entries and drops B.
            filtered = filtered.mapNotNull { month ->
                val monthEntries = month.entries.filter { it.challenge == currentPoints }
                if (monthEntries.isEmpty()) null else LoyaltyPointMonth(month.label, monthEntries)
            }
        }
        state.update {
            it.copy(
                loadingMonths = false,
                availableTypes = availableTypes,
                selectedPoints = currentPoints,
                months = filtered,
                refreshingEmpty = loadInProgress && filtered.isEmpty(),
            )
        }
    }
}
