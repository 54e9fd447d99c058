/*
 * Keeps the rewards page state in one StateFlow of RewardsState and sends one-off RewardsEvent
 * values through a buffered channel. Construction starts a first refresh and launches startup,
 * wallet-observing and user-loading coroutines in viewModelScope. Results come back through the
 * apply and handle methods: applyUser and handleUserError set opt-in and points fields,
 * applyChallenges fills the upcoming offers, applyTransactions fills the deposit offers, and
 * checkRegionRestricted can switch the page to an unavailable, disabled state. Flags such as
 * retryCount, isPaused, wasOptedIn and hasLoadError decide which of these updates go ahead.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RewardsViewModel(
    private val scope: RewardsRepository,
    private val challengesViewModel: ChallengesViewModel,
    private val userRepository: SyncRepository,
    private val walletState: WalletState,
    resourceMapper: ActionResultMapper,
    private val remoteConfig: RemoteConfig,
    private val crossSellTracker: CrossSellTracker,
    private val analytics: PermissionContract,
    sessionManager: DeepLinkHandler,
    private val eventSender: LocationService,
) : ViewModel() {
    /**
     * Starts loading and not opted in with every optional section empty; because isLoading is true
     * here, the first refreshIfNeeded call asks for showLoading.
     */
    private val stateFlow = MutableStateFlow(
        RewardsState(
            isLoading = true,
            isOptedIn = false,
            optInSheetVisible = false,
            isUnavailable = false,
            isDisabled = false,
            dailyPoints = 0,
            hasRewardPoints = false,
            showOptInPrompt = false,
            showRewardAvailableBadge = false,
            optInSheetOpenedAt = null,
            luckySlotsGameId = null,
            zeroBalanceWarningMessage = null,
            quickDepositPromotion = null,
            loyaltyPromo = null,
            upcomingLoyaltyPromo = null,
            isLuckySlotsEnabled = false,
            challengeOffers = emptyList(),
            hasActiveChallenges = false,
            isRewardsStripDisabled = false,
        )
    )
    private val stateSource = stateFlow.asStateFlow()
    private val eventChannel = Channel<RewardsEvent>(Channel.BUFFERED)
    private val eventFlow = eventChannel.receiveAsFlow()
    private val actionRunner = ActionRunner(viewModelScope, resourceMapper, { refreshIfNeeded() }, { loadUser() })

    /**
     * refreshJob is replaced on every loadRewards call and checked by refreshIfNeeded to skip a
     * refresh while one is still running.
     */
    private var refreshJob: Job? = null
    private var localizeJob: Job? = null
    private var hasLoadError = false
    private var hasSeenPrompt = false
    private var wasOptedIn = false
    /**
     * retryCount is the request id that clearOffers accepts; clearOffers resets it to 0, and
     * applyUser only reapplies challenges when it is 0.
     */
    private var retryCount = 0
    /**
     * While isPaused is true, applyUser does not reapply challenges; a clearOffers call with
     * resume set clears it.
     */
    private var isPaused = false
    private var rewardItems: List<Transaction> = emptyList()

    /**
     * refreshIfNeeded runs synchronously before the coroutines are launched, so the first fetch is
     * started with fromInit set.
     */
    init {
        refreshIfNeeded()
        viewModelScope.launch { startupFlow() }
        viewModelScope.launch { observeWalletFlow(sessionManager) }
        viewModelScope.launch { loadUser() }
    }

    fun loadRewards(
        forceRefresh: Boolean,
        showLoading: Boolean = false,
        refreshUser: Boolean = false,
        refreshChallenges: Boolean = true,
        silent: Boolean = false,
        fromInit: Boolean = false,
    ) {
        // Cancelling the previous job first means only the latest fetch can still update the
        // state.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            fetchRewards(fromInit, forceRefresh, showLoading, refreshUser, refreshChallenges, silent)
        }
    }

    /**
     * Example: with retryCount 2, clearOffers(1, true) is ignored, while clearOffers(2, true)
     * unpauses, resets retryCount to 0 and empties the upcoming offers. Callers passing retryCount
     * itself always pass the check.
     */
    fun clearOffers(requestId: Int, resume: Boolean) {
        // Only the pending request (or a forced reset with id 0) may clear the offers.
        if (requestId == 0 || requestId == retryCount) {
            if (resume) {
                isPaused = false
            }
            retryCount = 0
            stateFlow.update { it.copy(upcomingLoyaltyPromo = emptyList(), isLuckySlotsEnabled = false) }
        }
    }

    fun isWalletEligible(): Boolean {
        val value = walletState.state.value
        return isEligible(value.primary, value.secondary)
    }

    fun sendEvent(event: RewardsEvent) {
        // trySend does not suspend and its result is ignored, so an event is dropped if the buffer
        // is full or the channel is closed.
        eventChannel.trySend(event)
    }

    /**
     * Returns true and puts the page into the unavailable, disabled state when the location is
     * outside the US; otherwise it clears a previous disabled flag and returns false.
     */
    suspend fun checkRegionRestricted(): Boolean {
        val status = eventSender.getLocationStatus()
        if (status == LocationStatus.UNSUPPORTED_NON_US) {
            Logger.d("Rewards page hidden, location outside the US")
            // The running user load is cancelled so it cannot overwrite the blocked state
            // afterwards.
            localizeJob?.cancel()
            rewardItems = emptyList()
            stateFlow.update {
                it.copy(
                    isLoading = false,
                    isOptedIn = false,
                    optInSheetVisible = false,
                    isUnavailable = true,
                    isDisabled = true,
                    showOptInPrompt = false,
                    luckySlotsGameId = null,
                    zeroBalanceWarningMessage = null,
                    quickDepositPromotion = null,
                    upcomingLoyaltyPromo = emptyList(),
                    isLuckySlotsEnabled = false,
                    challengeOffers = emptyList(),
                )
            }
            return true
        }
        // Only updates when needed, so a normal check does not emit a new state.
        if (stateFlow.value.isDisabled) {
            stateFlow.update { it.copy(isDisabled = false) }
        }
        return false
    }

    /**
     * A null offer list, set by applyChallenges when no challenges are known, is treated as empty
     * here.
     */
    fun labelFor(key: String): String {
        val offers = stateFlow.value.upcomingLoyaltyPromo
        val list = offers ?: emptyList()
        return resolveLabel({ it == key }, list)
    }

    fun reloadUser(force: Boolean) {
        // A disabled page, for example after checkRegionRestricted returned true, ignores reload
        // requests.
        if (stateFlow.value.isDisabled) {
            return
        }
        // Cancelling the previous user load keeps a slower earlier request from overwriting a
        // newer one.
        localizeJob?.cancel()
        localizeJob = viewModelScope.launch { loadUserDetails(force) }
    }

    /**
     * Maps a user load failure to a page state: HTTP 400 means the user has not opted in, 403
     * means rewards are unavailable, and anything else, including non-HTTP errors with a null
     * code, is a load error.
     */
    fun handleUserError(error: ApiError) {
        val httpError = if (error is HttpError) error else null
        val code = httpError?.code
        if (code != 400) {
            if (code != 403) {
                Logger.w("Rewards user load failed type=%s", describeError(error))
                wasOptedIn = false
                clearOffers(retryCount, false)
                stateFlow.update { it.copy(isLoading = false, isOptedIn = false, optInSheetVisible = false) }
                // The first load error sends LoadError and sets hasLoadError; each later one sends
                // RepeatedLoadError until a 400 or 403 response clears the flag.
                if (hasLoadError) {
                    sendEvent(RepeatedLoadError)
                    return
                }
                hasLoadError = true
                sendEvent(LoadError)
                return
            }
            hasLoadError = false
            Logger.w("Rewards unavailable")
            stateFlow.update {
                it.copy(
                    isLoading = false,
                    isOptedIn = false,
                    optInSheetVisible = false,
                    isUnavailable = true,
                    showOptInPrompt = false,
                    luckySlotsGameId = null,
                    zeroBalanceWarningMessage = null,
                    quickDepositPromotion = null,
                    upcomingLoyaltyPromo = emptyList(),
                    isLuckySlotsEnabled = false,
                )
            }
        } else {
            // Not opted in: offers are cleared with resume set, points reset and the opt-in prompt
            // shown.
            hasLoadError = false
            Logger.d("Rewards user not opted in")
            wasOptedIn = false
            clearOffers(retryCount, true)
            stateFlow.update {
                it.copy(
                    isLoading = false,
                    isOptedIn = false,
                    optInSheetVisible = false,
                    isUnavailable = false,
                    dailyPoints = 0,
                    hasRewardPoints = false,
                    showOptInPrompt = true,
                    showRewardAvailableBadge = if (hasSeenPrompt) it.showRewardAvailableBadge else true,
                    optInSheetOpenedAt = null,
                    luckySlotsGameId = null,
                    zeroBalanceWarningMessage = null,
                    quickDepositPromotion = null,
                )
            }
        }
    }

    /**
     * Starts a refresh unless one is already running or an earlier load failed and the page still
     * has nothing settled to show.
     */
    fun refreshIfNeeded() {
        val job = refreshJob
        if (job != null && job.isActive) {
            return
        }
        val value = stateFlow.value
        // Example: after a load error, with isLoading false, no prompt, no luckySlotsGameId and
        // not unavailable, the page has no content, so no automatic retry starts.
        if (hasLoadError && (value.isLoading || !value.showOptInPrompt && value.luckySlotsGameId == null && !value.isUnavailable)) {
            return
        }
        // showLoading is true while loading or while no prompt, luckySlotsGameId or unavailable
        // state is shown; once one of these is visible, refreshes keep the current content.
        loadRewards(
            false,
            !(!value.isLoading && (value.showOptInPrompt || value.luckySlotsGameId != null || value.isUnavailable)),
            silent = false,
            fromInit = true,
        )
    }

    /**
     * Unavailable pages get an empty offer list, an unknown challenge list gives null offers, and
     * otherwise only unclaimed challenges become offers, with join status and progress looked up
     * by id.
     */
    fun applyChallenges(challengesState: ChallengesState) {
        if (stateFlow.value.isUnavailable) {
            stateFlow.update { it.copy(upcomingLoyaltyPromo = emptyList(), isLuckySlotsEnabled = false) }
        } else {
            val challenges = challengesState.challenges
            if (challenges == null) {
                stateFlow.update { it.copy(upcomingLoyaltyPromo = null, isLuckySlotsEnabled = false) }
            } else {
                // Example: three challenges all CLAIMED give no offers but enable lucky slots; an
                // empty list gives no offers and keeps lucky slots off.
                val allClaimed = challenges.isNotEmpty() && challenges.all { it.status == ChallengeStatus.CLAIMED }
                val offers = challenges
                    .filter { it.status != ChallengeStatus.CLAIMED }
                    .map { toOfferItem(it, challengesState.joinedIds.contains(it.id), challengesState.progress[it.id]) }
                stateFlow.update { it.copy(upcomingLoyaltyPromo = offers, isLuckySlotsEnabled = allClaimed) }
            }
        }
    }

    /**
     * Keeps only deposit transactions and turns each into a promo item for challengeOffers.
     */
    fun applyTransactions(transactions: List<Transaction>) {
        rewardItems = transactions
        val eligible = isWalletEligible()
        val deposits = transactions
            .filter { it.type == TransactionType.Deposit }
            .map { DepositTransactionEntry(it) }
        // Without any deposit, a single NoDepositEntry stands in so the list is never empty.
        val entries = if (deposits.isEmpty()) listOf(NoDepositEntry) else deposits
        val items = entries.map { entry ->
            var item = toPromoItem(entry)
            if (item is DepositPromo) {
                // A deposit promo is highlighted when the wallet is eligible or its offer is
                // enabled.
                item = item.copy(isHighlighted = eligible || item.offer.isEnabled())
            }
            item
        }
        stateFlow.update { it.copy(challengeOffers = items) }
    }

    /**
     * Copies a loaded user's points into the state; for users who have not opted in, the opt-in
     * prompt is shown and the optional points fields are null.
     */
    fun applyUser(user: RewardsUser) {
        var tier = user.tier
        val optedIn = user.isOptedIn
        // Dropping the tier means optInSheetOpenedAt stays null for users who have not opted in,
        // as it does for tier levels of 0 or below.
        if (!optedIn) {
            tier = null
        }
        stateFlow.update {
            val points = user.points
            it.copy(
                isLoading = false,
                isOptedIn = false,
                optInSheetVisible = false,
                isUnavailable = false,
                dailyPoints = points,
                hasRewardPoints = optedIn && points > 0,
                showOptInPrompt = !optedIn,
                showRewardAvailableBadge = if (hasSeenPrompt) it.showRewardAvailableBadge else true,
                optInSheetOpenedAt = tier?.level?.takeIf { level -> level > 0 },
                luckySlotsGameId = if (optedIn) user.points else null,
                zeroBalanceWarningMessage = if (optedIn) user.earnedPoints ?: 0 else null,
                quickDepositPromotion = if (optedIn) user.spentPoints ?: 0 else null,
            )
        }
        // Challenges are reapplied only when no offer request is pending, offers are not paused
        // and the user was opted in.
        if (retryCount == 0 && !isPaused && wasOptedIn) {
            applyChallenges(challengesViewModel.state.value)
        }
    }
}
