/*
 * Holds the rewards challenges screen state: a mutable cell that starts as loading with no rows, a
 * read-only view of it, and an event channel exposed as a flow. startLoad cancels any running load
 * and, when asked, marks the state loading and raises pendingRefreshes. It then launches a load
 * coroutine that receives the current generation. buildSections turns a ChallengesState into
 * section header and item rows. Construction launches one background task and the first load, and
 * buildRewardSummary reads the cards back out of the current rows.
 */
package unnamed

import com.dramenix.gameservices.R

class RewardsChallengesViewModel(
    val repository: ChallengesViewModel,
    val source: CrossSellTracker,
    val resourceProvider: ResourceProvider,
) : ViewModelBase() {
    val _state = CoroutineBuilders.mutableState(
        RewardsChallengesUiState(completedCount = 0, rows = emptyList(), isLoading = true),
    )
    val uiState = ReadOnlyStateCell(_state)

    val eventChannel = ErrorCodes.channel(-2, 6, null)
    val events = FlowConversions.receiveAsFlow(eventChannel)

    var job: JobRef? = null

    // Generation counter; bumped each time a load shows the loading state.
    var pendingRefreshes = 0

    /**
     * When true, refreshIfNeeded skips loading while the rows are still empty.
     */
    var loadOnStart = false

    init {
        // loadOnStart is still false here and the rows are empty, so the following refreshIfNeeded
        // always starts a load that shows the loading state.
        CoroutineBuilders.launch(CoroutineDelay.scope(this), null, ResumableTaskLambda(this, null, 24.toByte()), 3)
        refreshIfNeeded()
    }

    fun sendEvent(ld: ChallengesEvent) {
        eventChannel.offer(ld)
    }

    fun refreshIfNeeded() {
        val current = job
        // Nothing happens while a previous load is active; showLoading is true only when no rows
        // exist yet, so later refreshes keep the current rows on screen.
        if (current == null || !current.isActive()) {
            val empty = (this._state.value as RewardsChallengesUiState).rows.isEmpty()
            if (!loadOnStart || !empty) {
                this.startLoad(false, empty)
            }
        }
    }

    fun startLoad(
        isRefresh: Boolean,
        showLoading: Boolean,
    ) {
        val current = this.job
        if (current != null) {
            // Cancelling first leaves only the newest load running.
            current.cancel(null)
        }
        var state: RewardsChallengesUiState
        if (showLoading) {
            // The counter is raised before the state changes, and its value at launch is the
            // generation handed to the load; two loads in a row that show loading get generations
            // 1 and 2.
            pendingRefreshes++
            do {
                state = this._state.value as RewardsChallengesUiState
            } while (!_state.compareAndSet(state, RewardsChallengesUiState.withLoading(state, true)))
        }
        val generation = pendingRefreshes
        this.job = CoroutineBuilders.launch(CoroutineDelay.scope(this), null, ChallengeLoadLambda(this, isRefresh, generation, null), 3)
    }

    fun `buildSections`(challengesState: ChallengesState) {
        // Rows are published only when pendingRefreshes is zero; otherwise the incoming state is
        // dropped.
        if (pendingRefreshes != 0) return

        val challenges = challengesState.challenges
        val stateCell = this._state
        // A null challenge list sets only the loading flag, and the existing rows stay.
        if (challenges == null) {
            var state: RewardsChallengesUiState
            do {
                state = stateCell.value as RewardsChallengesUiState
            } while (!stateCell.compareAndSet(state, RewardsChallengesUiState.withLoading(state, true)))
            return
        }

        val list = challenges
        val byId = challengesState.retryActions

        val capacity = CollectionUtils.sizeOrDefault(list, 10)
        val list2 = ArrayList<ChallengeCardUi>(capacity)
        for (T in list as Iterable<*>) {
            val et = T as ChallengeDto
            // A card is actionable when its id is in pendingIds, and its retry action is looked up
            // by id, which gives null when the id is absent.
            val isActionable = challengesState.pendingIds.contains(et.challengeId)
            list2.add(ChallengeStatusMapper.toCardUi(et, isActionable, byId.get(et.challengeId) as RetryAction?))
        }

        val inProgress: MutableList<ChallengeCardUi> = mutableListOf()
        for (element in list2) {
            if (element.displayStatus != ClaimState.CLAIMED) {
                inProgress.add(element)
            }
        }

        val completed: MutableList<ChallengeCardUi> = mutableListOf()
        for (element in list2) {
            if (element.displayStatus == ClaimState.CLAIMED) {
                completed.add(element)
            }
        }

        // The active section comes first and the completed section second, each with a header only
        // when it has items. Three challenges with one CLAIMED give an active header, two items, a
        // completed header and one item, with completedCount 1.
        val list3 = buildList<Any> {
            if (!inProgress.isEmpty()) {
                add(SectionHeaderRow(R.string.rewards_challenges_active_section))
                for (item in inProgress) {
                    add(ChallengeItemRow(item))
                }
            }
            if (!completed.isEmpty()) {
                add(SectionHeaderRow(R.string.rewards_challenges_completed_section))
                for (item in completed) {
                    add(ChallengeItemRow(item))
                }
            }
        }

        // The new state does not depend on the value read, so this replaces the whole state and
        // clears isLoading.
        do {
            val current = stateCell.value
        } while (
            !stateCell.compareAndSet(
                current,
                RewardsChallengesUiState(
                    completedCount = completed.size,
                    rows = list3,
                    isLoading = false,
                ),
            )
        )
    }

    /**
     * Only ChallengeItemRow entries contribute, and headers are skipped. The cards and text go to
     * CoroutineDelay.render with a StringMatcher of kind 2, whose possibly null result is
     * returned.
     */
    fun `buildRewardSummary`(text: String): String? {
        val rows = (_state.value as RewardsChallengesUiState).rows
        val list = ArrayList<ChallengeCardUi>()
        for (T in rows as Iterable<*>) {
            val row = T as ChallengeRow
            val item = (row as? ChallengeItemRow)?.challenge
            if (item != null) {
                list.add(item)
            }
        }
        return CoroutineDelay.render(StringMatcher(text, 2.toByte()), list)
    }
}
