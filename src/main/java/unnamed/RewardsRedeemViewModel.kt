/*
 * Holds the state for the rewards-redeem screen: a state flow exposed through a holder, and a
 * channel exposed as a one-shot event flow. Creating the view model starts a first load. A failure
 * clears the loading and refreshing flags and sends a different event the first time than on later
 * failures. Only one load job is kept at a time; starting another cancels the previous one.
 */
package unnamed

class RewardsRedeemViewModel(
    val rewardsRepository: RewardsRepository,
    val loadRewardsLobbiesUseCase: SyncRepository,
    val crossSellTracker: CrossSellTracker
) : ViewModelBase() {

    val stateFlow = CoroutineLauncher.mutableStateFlow(RedeemState(true, null, emptyList(), false, false))
    val uiState = DispatcherHolder(stateFlow)

    val eventChannel = UrlValidator.create(-2, 6, null)
    val eventFlow = ActionWrapper.asFlow(eventChannel)

    var loadJob: JobRef? = null
    var loadHasFailed = false
    var loadHasSucceeded = false
    var currentId: String? = null
    var currentName: String? = null
    var currentCount: Int = 0

    /**
     * Runs after the properties above are set, so the flow and job fields already exist when the
     * first load starts.
     */
    init {
        loadIfNeeded()
    }

    fun onRedeemLoadFailed(errorType: ErrorCode) {
        AppLog.logger.log("Rewards redeem load failed type=%s", HashUtils.nameOf(errorType))

        // A compare-and-set loop clears both flags without losing concurrent state updates.
        while (true) {
            val state = stateFlow.getValue()
            if (stateFlow.compareAndSet(state, state.copy(isLoading = false, isRefreshing = false))) break
        }

        // Only the first failure sends FirstLoadFailedEvent and sets the flag; every later one
        // sends LoadFailedAgainEvent.
        if (loadHasFailed) {
            eventChannel.trySend(LoadFailedAgainEvent)
        } else {
            loadHasFailed = true
            eventChannel.trySend(FirstLoadFailedEvent)
        }
    }

    fun reload() {
        // Ignored while a load or refresh is in progress; otherwise it replaces any previous job
        // with a coroutine created with true.
        if (!stateFlow.getValue().isLoading && !stateFlow.getValue().isRefreshing) {
            loadJob?.cancel(null)
            loadJob = CoroutineLauncher.launch(
                scope = TimeUtils.scopeOf(this),
                dispatcher = null,
                continuation = LocationComplianceCoroutine(true, this, null),
                whenReady = 3
            )
        }
    }

    fun loadIfNeeded() {
        val currentJob = loadJob
        // Skips when a job is still active, when a refresh is running, or after a failure with no
        // success yet.
        if ((currentJob != null && currentJob.isActive) ||
            stateFlow.getValue().isRefreshing ||
            (loadHasFailed && !loadHasSucceeded)
        ) return

        // Loads only until one load has succeeded, using a coroutine created with false.
        if (!loadHasSucceeded) {
            loadJob?.cancel(null)
            loadJob = CoroutineLauncher.launch(
                scope = TimeUtils.scopeOf(this),
                dispatcher = null,
                continuation = LocationComplianceCoroutine(false, this, null),
                whenReady = 3
            )
        }
    }
}
