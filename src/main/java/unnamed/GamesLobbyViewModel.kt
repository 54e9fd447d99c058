/*
 * Drives a games lobby screen. It keeps one `GamesUiState` in a state flow and sends one-shot
 * `GamesEvent`s through a buffered channel. A load starts in `startLobbyLoad`, which launches
 * `checkLocationAndLoad`. That verifies the current location and then calls `loadLobbyContent`,
 * which turns the poller's result into the state's block. Reward cards are rebuilt by
 * `applyRewardCards` from the promotions cache and the challenges state, whenever the lobby,
 * balance, challenges or refresh flags change. Mutable flags shared across coroutines decide
 * whether `resolvePlayGate` lets a play go ahead. Play and rips actions saved under
 * `gamesPending*` keys are resumed at init.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dramenix.gameservices.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GamesLobbyViewModel(
    private val deepLinkHandler: DeepLinkHandler,
    private val walletState: WalletState,
    private val cachedRequestRepository: CachedRequestRepository,
    private val poller: Poller,
    private val configProvider: ConfigProvider,
    private val liveCheckService: LiveCheckService,
    private val locationProvider: LocationProvider,
    private val itemRepository: ItemRepository,
    private val localeSettings: LocaleSettings,
    routeNavigator: RouteNavigator,
    private val gateFlow: GateFlow,
    private val syncRepository: SyncRepository,
    private val launchCoordinator: LaunchCoordinator,
    private val savedStateStore: SavedStateStore,
    private val crossSellTracker: CrossSellTracker,
    private val analyticsTracker: AnalyticsTracker,
    private val sessionStore: SessionStore,
    private val timeProvider: TimeProvider,
    private val challengesViewModel: ChallengesViewModel,
    private val withdrawArgs: WithdrawArgs,
    private val sessionChecker: SessionChecker,
    private val eventKey: EventKey
) : ViewModel() {

    /**
     * Writers change this through `update`, which retries on concurrent changes, so parallel
     * coroutines don't drop each other's fields. The lobby block starts as `LobbyLoading` and rips
     * as `RipsLoading`.
     */
    internal val uiState = MutableStateFlow(
        GamesUiState(null, null, LobbyLoading, false, null, true, null, false, RipsLoading, false, false, null)
    )
    val state: StateFlow<GamesUiState> = uiState.asStateFlow()

    /**
     * With a buffered channel, a send suspends only when the buffer is full. Because
     * `receiveAsFlow` hands each event to a single collector, events are neither shared nor
     * replayed.
     */
    private val eventChannel = Channel<GamesEvent>(Channel.BUFFERED)
    val events: Flow<GamesEvent> = eventChannel.receiveAsFlow()

    /**
     * Holds the one lobby-load coroutine: `startLobbyLoad` cancels it before launching the next,
     * and `handleLocationEvent` waits on it.
     */
    private var refreshJob: Job? = null
    /**
     * Cancelled at the start of each load that refreshes rewards, so only the newest promotions
     * read applies its result.
     */
    private var rewardsLoadJob: Job? = null
    /**
     * Set once a cached promotions read succeeds; after that `loadPromotions` returns at once.
     */
    private var promotionsLoaded = false
    private var deferredActionJob: Job? = null
    /**
     * Holds the coroutine started by `runPreciseLocationCheck`; `isLoading` reports it while it is
     * active.
     */
    private var promotionsLoadJob: Job? = null
    /**
     * Either a non-null value here or `playGateCleared` being true makes `resolvePlayGate` pass.
     */
    private var preciseLocationResult: OngoingLocation? = null
    private var playGateCleared = false
    /**
     * True between sending `RequestLocationPermission` and handling its result, so the prompt is
     * not sent twice.
     */
    private var locationPromptPending = false
    private var locationDeclined = false
    private var resumeSkipped = false
    private var preciseCheckInProgress = false
    /**
     * Read by `loadLobbyContent` to pick an initial or resume poll, and by
     * `onHomeVisibilityChanged` to skip a Resume during a cold start.
     */
    private var lastLoadTrigger: LoadTrigger? = null
    private var challengesEnabled = false
    private var homeActive = false
    /**
     * Bumped by each `markRefreshing` call, so that only the newest call clears the pending flag.
     */
    private var refreshGeneration = 0
    private var promotionsCache: List<PromotionData> = emptyList()
    /**
     * Stays true until the first `startLobbyLoad`; it makes the first visible load use
     * `ColdStart`.
     */
    private var isColdStart = true
    /**
     * Ids that make a home challenge card show the continuing-order label; `setHomeActive` clears
     * them.
     */
    private var highlightedGameIds: Set<String> = emptySet()

    /**
     * Lambdas are passed rather than values, so the coordinator reads the current `homeActive` on
     * every check and can trigger `resumePendingPlay`.
     */
    private val routeCoordinator = RouteCoordinator(
        viewModelScope,
        routeNavigator,
        { homeActive },
        { resumePendingPlay() }
    )

    init {
        // Each challenges emission rebuilds the reward cards; `updateRewardsCards` does nothing
        // until lobby content exists.
        viewModelScope.launch { challengesViewModel.state.collect { updateRewardsCards() } }
        viewModelScope.launch {
            launchCoordinator.state.collect { ripsState -> uiState.update { it.copy(ripsState = ripsState) } }
        }
        viewModelScope.launch {
            // A balance change can lock or unlock offer cards, so the cards are rebuilt in the
            // same update that stores the balance.
            walletState.balance.collect { balance ->
                uiState.update { applyRewardCards(it.copy(balanceAmount = balance)) }
            }
        }
        // These three start-up tasks run as separate coroutines, so a suspended lobby fetch does
        // not delay the promotions read or the rips resume.
        viewModelScope.launch { resumePendingPlay() }
        viewModelScope.launch { loadPromotions() }
        viewModelScope.launch { resumePendingRips() }
    }

    /**
     * Cancels any running wallet reload before launching a new one, so only one reload runs at a
     * time. The reload is launched in the wallet's own scope, not in `viewModelScope`.
     */
    fun refreshBalance(force: Boolean = false, dropCache: Boolean = false) {
        if (dropCache) {
            AppLog.tag("Games")
            AppLog.debug("home refresh drops balance and payment config cache")
        }
        walletState.refreshJob?.cancel()
        walletState.refreshJob = walletState.scope.launch { walletState.reload(dropCache, force) }
    }

    /**
     * Clears the gate-move flag and resolves a display name for the region, falling back to the
     * raw code when no catalog item matches. It then sets `playGateCleared`, so every later
     * `resolvePlayGate` call returns true.
     */
    suspend fun onPlayGateMoved() {
        locationProvider.gateMovePending.getAndSet(false)
        val regionName = fetchGameNameOrNull(localeSettings.regionCode) ?: localeSettings.regionCode
        AppLog.tag("Games")
        AppLog.debug("Play gate moved the user to state=%s", regionName)
        playGateCleared = true
        uiState.update { it.copy(regionName = regionName) }
    }

    fun playGame(game: GameCardModel, fromList: Boolean) {
        // Only taps outside the list log a select-item event. The position is taken from the games
        // sorted by the current sort option, so it matches what the user sees.
        if (!fromList) {
            val games = currentLobbyContent()?.games
            val sorted = filterByCategory(games ?: emptyList(), uiState.value.sortOption)
            trackSelectItem(game, "all_games", listPosition({ it: GameCardModel -> it.id == game.id }, sorted))
        }
        AppLog.tag("Games")
        AppLog.debug("Play now gameId=%s", game.id)
        viewModelScope.launch {
            // Navigation happens only if the play gate passes; this is checked inside the
            // coroutine because `resolvePlayGate` suspends.
            if (resolvePlayGate()) eventChannel.send(NavigateToGame(game.name, game.url))
        }
    }

    /**
     * Results that arrive with no prompt pending are ignored, which drops duplicates. A grant
     * reruns the visible-home path. A denial is remembered in `locationDeclined` and still loads
     * the lobby, without forcing.
     */
    fun onLocationPermissionResult(granted: Boolean) {
        if (locationPromptPending) {
            locationPromptPending = false
            if (granted) {
                locationDeclined = false
                onHomeVisibilityChanged(true)
                return
            }
            locationDeclined = true
            AppLog.tag("Games")
            AppLog.debug("Lobby location permission declined")
            viewModelScope.launch { checkLocationAndLoad(false) }
        }
    }

    fun openRips() {
        AppLog.tag("Games")
        AppLog.debug("Rips open requested")
        viewModelScope.launch {
            // After the gate passes, this reuses the saved-action path, which only opens rips if
            // `gamesPendingAction` is `"rips"`.
            if (resolvePlayGate()) resumePendingRips()
        }
    }

    fun updateRewardsCards() {
        // Skipped while the block is loading, blocked or in error, so reward cards never replace
        // those blocks.
        if (hasLoadedContent(uiState.value.block)) {
            uiState.update { current ->
                val updated = applyRewardCards(current)
                val rewards = when (val block = updated.block) {
                    is Content -> block.rewards
                    is LobbyRips -> block.rewards
                    else -> emptyList()
                }
                AppLog.tag("Games")
                AppLog.debug("Home rewards cards=%d", rewards.size)
                updated
            }
        }
    }

    /**
     * Builds the carousel from a welcome card, one card per deposit promotion and, when challenges
     * are enabled, one card per unclaimed challenge. These go into a `Content` or `LobbyRips`
     * block. The same state object is returned when the list is equal, or when the block holds no
     * rewards.
     */
    fun applyRewardCards(state: GamesUiState): GamesUiState {
        // While the balance is still loading, every offer card is shown locked.
        val locked = LifecycleUtils.isLoading(state.balanceAmount, state.showBalancePlaceholder)
        val sources = buildList {
            add(WelcomeRewardSource)
            for (promotion in promotionsCache.filter { it.category == PromotionCategory.Deposit }) {
                add(PromotionRewardSource(promotion))
            }
        }
        val cards = sources.map { source ->
            val card = toRewardCard(source)
            // A card is locked if the balance is loading or its own offer is locked; non-offer
            // cards pass through unchanged.
            if (card is OfferRewardCard) card.copy(locked = locked || card.offer.isLocked()) else card
        }
        val challengeCards = if (!challengesEnabled) {
            emptyList()
        } else {
            val challengesState = challengesViewModel.state.value
            // Claimed challenges are left out; `formatUnclaimedLabel` uses the same filter, so
            // positions line up.
            val unclaimed = (challengesState.challenges ?: emptyList()).filter { it.status != OfferStatus.CLAIMED }
            unclaimed.map { challenge ->
                val card = toChallengeCardUi(
                    challenge,
                    challengesState.activatedIds.contains(challenge.id),
                    challengesState.progressById[challenge.id]
                )
                val id = card.id
                val cardState = card.state
                // A highlighted home challenge keeps its qualifying order running
                val continuesOrder =
                    highlightedGameIds.contains(id) && placementOf(card) == ChallengePlacement.GAMES_HOME
                // When `continuesOrder` is true, the card swaps its status label for the
                // continuing-order text and hides progress and the in-progress marker. Claimable
                // and retry flags still come from the card state.
                ChallengeRewardCard(
                    id,
                    card.title,
                    card.description,
                    card.imageUrl,
                    formatReward(card.reward),
                    if (continuesOrder) R.string.games_challenge_qualifying_order_continues else statusLabelRes(cardState),
                    cardState == ChallengeCardState.CLAIMABLE,
                    cardState == ChallengeCardState.RETRY_ACTIVATE || cardState == ChallengeCardState.RETRY_CLAIM,
                    card.expiresAt,
                    card.showsProgress() && !continuesOrder,
                    card.type == ChallengeType.LOTTERY,
                    cardState == ChallengeCardState.IN_PROGRESS && !continuesOrder,
                    continuesOrder
                )
            }
        }
        val rewards = cards + challengeCards
        val block = state.block
        if (block is Content) {
            // Compares by list equality, so an unchanged carousel doesn't create a new block.
            if (rewards != block.rewards) {
                return state.copy(block = Content(block.banners, rewards, block.games))
            }
        } else if (block is LobbyRips) {
            if (rewards != block.rewards) {
                return state.copy(block = LobbyRips(rewards, block.hasRips, block.hasLottery))
            }
        }
        return state
    }

    /**
     * Sets the pending flag at once, then clears it only if no newer call has happened. For
     * example, two quick calls take generations 1 and 2; the first coroutine sees 1 ≠ 2 and leaves
     * the flag to the second. `refreshBalance` only launches the reload and returns, so the clear
     * runs right after that launch.
     */
    fun markRefreshing(force: Boolean) {
        val generation = ++refreshGeneration
        uiState.update { it.copy(isHomeRewardsPending = true) }
        viewModelScope.launch {
            refreshBalance(force = force, dropCache = true)
            if (generation == refreshGeneration) {
                uiState.update { applyRewardCards(it.copy(isHomeRewardsPending = false)) }
            }
        }
    }

    /**
     * Clearing highlights first lets the cards drop the continuing-order label before anything
     * else runs. An active home always loads with the `Refresh` trigger, which forces the load.
     */
    fun setHomeActive(active: Boolean) {
        homeActive = active
        if (highlightedGameIds.isNotEmpty()) {
            highlightedGameIds = emptySet()
            updateRewardsCards()
        }
        if (!active) {
            requestLocationIfNeeded()
            return
        }
        startLobbyLoad(LoadTrigger.Refresh)
    }

    /**
     * Returns true when the gate is already cleared, and false when no precise check is running.
     * While a check is running, it sends `PreciseLocationPending` and returns true.
     */
    suspend fun resolvePlayGate(): Boolean {
        if (preciseLocationResult != null || playGateCleared) return true
        if (!preciseCheckInProgress) return false
        AppLog.tag("Games")
        AppLog.debug("Play blocked: precise location check in progress")
        eventChannel.send(PreciseLocationPending)
        return true
    }

    /**
     * A closed-account error freezes the lobby, so visibility changes stop here. Becoming visible
     * resets the location-prompt flags and picks `ColdStart` the first time and `Resume` after
     * that.
     */
    fun onHomeVisibilityChanged(active: Boolean) {
        homeActive = active
        val block = uiState.value.block
        if (block is LobbyError && block.type == LoadErrorType.ACCOUNT_CLOSED) return
        if (!active) {
            requestLocationIfNeeded()
            return
        }
        locationDeclined = false
        resumeSkipped = false
        locationPromptPending = false
        val trigger = if (isColdStart) LoadTrigger.ColdStart else LoadTrigger.Resume
        // A Resume that arrives while the cold-start load is still running is dropped, so the
        // first load is not cancelled.
        if (trigger == LoadTrigger.Resume && lastLoadTrigger == LoadTrigger.ColdStart) {
            val job = refreshJob
            if (job != null && job.isActive) {
                AppLog.tag("Games")
                AppLog.debug("loadLobby trigger=Resume ignored: cold start still loading")
                return
            }
        }
        startLobbyLoad(trigger)
    }

    /**
     * After a decline, and unless `resumeSkipped` is set, this loads without prompting again.
     * Otherwise it sends one permission request and guards it with `locationPromptPending`.
     */
    fun requestLocationIfNeeded() {
        if (locationDeclined && !resumeSkipped) {
            if (!locationPromptPending) {
                viewModelScope.launch { checkLocationAndLoad(false) }
            }
        } else {
            resumeSkipped = false
            if (!locationPromptPending) {
                locationPromptPending = true
                viewModelScope.launch { eventChannel.send(RequestLocationPermission) }
            }
        }
    }

    suspend fun loadPromotions() {
        // Reads only from an existing cache. A failure leaves `promotionsLoaded` false, so a later
        // call tries again.
        if (promotionsLoaded || !syncRepository.cacheStatus.hasCache) return
        when (val result = syncRepository.cachedPromotions(false)) {
            is CatalogSuccess -> {
                promotionsCache = result.value
                promotionsLoaded = true
            }
            is CatalogFailure -> {
                AppLog.tag("Games")
                AppLog.warn("Promotions cache read failed error=%s", result.error)
            }
        }
    }

    /**
     * Starts at most one check, and only while the gate is still closed. The flags and the
     * `isVerifyingLocation` state bracket the check. `onResult` gets whether the gate opened, but
     * it is not called at all when a check is already running or the gate is already clear.
     */
    fun runPreciseLocationCheck(onResult: (Boolean) -> Unit) {
        if (preciseLocationResult == null && !playGateCleared && !preciseCheckInProgress) {
            val job = promotionsLoadJob
            if (job == null || !job.isActive) {
                promotionsLoadJob = viewModelScope.launch {
                    preciseCheckInProgress = true
                    uiState.update { it.copy(isVerifyingLocation = true) }
                    checkLocationAndLoad(false)
                    preciseCheckInProgress = false
                    uiState.update { it.copy(isVerifyingLocation = false) }
                    onResult(preciseLocationResult != null || playGateCleared)
                }
            }
        }
    }

    fun trackSelectItem(game: GameCardModel, item_list_name: String, position: String?) {
        val gameId = game.id
        val gameName = game.name
        val analytics = crossSellTracker.analytics
        analytics.logEvent(
            AnalyticsEvent.SELECT_ITEM,
            params = buildMap {
                put("item_list_name", item_list_name)
                put("vertical", "skill_games")
                // The position key is left out when no position is known.
                if (position != null) put("position", position)
            },
            items = listOf(AnalyticsItem(gameId, gameName, "skill_games"))
        )
    }

    fun isPlayAllowed(): Boolean {
        // Returns the same balance-loading test that locks offer cards.
        val value = uiState.value
        return LifecycleUtils.isLoading(value.balanceAmount, value.showBalancePlaceholder)
    }

    suspend fun handleLocationEvent(event: LocationEvent, force: Boolean) {
        // `OngoingLocation` only records the result and the region name, and so opens the play
        // gate without loading. A location that needs verification waits for the running lobby
        // load, verifies, then loads again with `force`. Unknown or unavailable locations change
        // nothing.
        when (event) {
            is OngoingLocation -> {
                AppLog.tag("Games")
                AppLog.debug("Precise location is in another supported state")
                preciseLocationResult = event
                uiState.update { it.copy(regionName = event.place.name) }
                return
            }
            is LocationNeedsVerification -> {
                // Let a running lobby load finish before verifying
                refreshJob?.join()
                liveCheckService.verify(event)
                loadLobbyContent(force)
            }
            LocationUnknown, LocationUnavailable -> return
        }
    }

    /**
     * Returns null when challenges are not loaded or the id is missing. Otherwise it builds the
     * same card model the carousel uses.
     */
    fun findGameDetails(challengeId: String): ChallengeCardUi? {
        val challenges = challengesViewModel.state.value.challenges ?: return null
        val challenge = challenges.firstOrNull { it.id == challengeId } ?: return null
        val id = challenge.id
        return toChallengeCardUi(
            challenge,
            challengesViewModel.state.value.activatedIds.contains(id),
            challengesViewModel.state.value.progressById[id]
        )
    }

    /**
     * All three keys are removed together, so a half-written action can't be resumed later.
     */
    fun clearPendingGameActions() {
        savedStateStore.remove("gamesPendingAction")
        savedStateStore.remove("gamesPendingGameId")
        savedStateStore.remove("gamesPendingPromoId")
    }

    fun onGameEvent(event: GameEvent) {
        viewModelScope.launch { eventChannel.send(event) }
    }

    /**
     * Reads the lobby through the cached repository without forcing. A missing game sends a
     * generic error, and a failed read sends the mapped error; both return null.
     */
    suspend fun fetchLobbyGame(gameId: String): GameCardModel? {
        when (val result = cachedRequestRepository.getLobby(false)) {
            is CatalogSuccess -> {
                val game = result.value.games.firstOrNull { it.id == gameId }
                if (game == null) {
                    AppLog.tag("Games")
                    AppLog.warn("Play now game missing from lobby gameId=%s", gameId)
                    showFullScreenError(LoadErrorType.GENERIC)
                }
                return game
            }
            is CatalogFailure -> {
                AppLog.tag("Games")
                AppLog.warn("Play now lobby refresh failed")
                showFullScreenError(toLoadErrorType(result.error))
                return null
            }
        }
    }

    /**
     * Gives the challenge's position among unclaimed challenges only, matching the cards shown.
     */
    fun formatUnclaimedLabel(challengeId: String): String? {
        val unclaimed = (challengesViewModel.state.value.challenges ?: emptyList())
            .filter { it.status != OfferStatus.CLAIMED }
        return listPosition({ it: ChallengeOffer -> it.id == challengeId }, unclaimed)
    }

    fun isLoading(): Boolean =
        promotionsLoadJob?.isActive == true || uiState.value.isVerifyingLocation

    /**
     * Acts only when the saved action is `"play"` and an id is stored. The keys are cleared only
     * after the game is found, so a failed lookup leaves them for a later attempt.
     */
    suspend fun resumePendingPlay() {
        var gameId: String? = null
        if (savedStateStore.get("gamesPendingAction") == "play") {
            gameId = savedStateStore.get("gamesPendingGameId") as String?
        }
        if (gameId == null) return
        val game = fetchLobbyGame(gameId) ?: return
        clearPendingGameActions()
        eventChannel.send(NavigateToGame(game.name, game.url))
    }

    suspend fun resumePendingRips() {
        // Unlike play, the keys are cleared before the launch URL is checked, so a rips action is
        // tried once.
        if (savedStateStore.get("gamesPendingAction") != "rips") return
        clearPendingGameActions()
        val launchUrl = (launchCoordinator.state.value as? LaunchUrlAvailable)?.launchUrl
        if (launchUrl == null) {
            AppLog.tag("Games")
            AppLog.warn("Rips open skipped: no cached launch_url")
            // The error is sent from its own coroutine, so this function returns without waiting
            // on the channel.
            viewModelScope.launch { eventChannel.send(ShowError(R.string.games_lobby_load_error)) }
            return
        }
        eventChannel.send(NavigateToRipsPlayerAction(launchUrl))
    }

    /**
     * The lobby loads whatever the location outcome; verification runs only for ongoing or
     * needs-verification locations.
     */
    suspend fun checkLocationAndLoad(force: Boolean) {
        when (val location = configProvider.currentLocation()) {
            is OngoingLocation, is LocationNeedsVerification -> liveCheckService.verify(location)
            LocationUnknown, LocationUnavailable -> Unit
        }
        loadLobbyContent(force)
    }

    suspend fun loadLobbyContent(force: Boolean) {
        // Every trigger except `Resume` counts as an initial load, including no trigger at all.
        val isInitialLoad = lastLoadTrigger != LoadTrigger.Resume
        val result = poller.loadLobby(force, isInitialLoad)
        // Only loaded or no-skill-games results refresh promotions and rewards; blocked, hidden
        // and failed results skip that.
        val refreshesRewards = result is LobbyLoaded || result is NoSkillGames
        if (refreshesRewards) {
            loadPromotions()
        }
        when (result) {
            is LobbyLoaded -> {
                val lobby = result.lobby
                val games = lobby.games
                AppLog.tag("Games")
                AppLog.debug("Lobby loaded games=%d", games.size)
                markRefreshing(force)
                uiState.update { current ->
                    val banners = ArrayList<OngoingBanner>()
                    val droppedGameIds = ArrayList<String>()
                    val keyCounts = LinkedHashMap<String, Int>()
                    val pending = lobby.pendingMatches
                    for (match in pending) {
                        // Matches games by id ignoring case; matches whose game is not in the
                        // lobby are dropped and logged.
                        val game = games.firstOrNull { it.id.equals(match.gameId, ignoreCase = true) }
                        if (game == null) {
                            droppedGameIds.add(match.gameId)
                        } else {
                            // Repeated game/match pairs get a numbered suffix to keep keys unique
                            var key = "${game.id}:${match.matchId}"
                            val count = keyCounts.getOrDefault(key, 0)
                            keyCounts[key] = count + 1
                            if (count != 0) {
                                key = "$key-$count"
                            }
                            banners.add(OngoingBanner(key, game, match))
                        }
                    }
                    AppLog.tag("Games")
                    AppLog.debug("Ongoing banners pending=%d shown=%d", pending.size, banners.size)
                    for (gameId in droppedGameIds) {
                        AppLog.tag("Games")
                        AppLog.warn("Ongoing banner dropped gameId=%s reason=no_lobby_game", gameId)
                    }
                    val bannerItems = banners.map { OngoingBannerUi(it, it.game.name, it.match.amount) }
                    val updated = applyRewardCards(
                        current.copy(
                            blockReason = null,
                            block = Content(bannerItems, emptyList(), games),
                            isRefreshing = if (force) current.isRefreshing else false
                        )
                    )
                    AppLog.tag("Games")
                    // The cast holds because the block was just set to `Content`, and
                    // `applyRewardCards` keeps it a `Content` block.
                    AppLog.debug("Rewards carousel cards=%d", (updated.block as Content).rewards.size)
                    updated
                }
            }
            is NoSkillGames -> {
                val hasRips = result.hasRips
                val hasLottery = result.hasLottery
                AppLog.tag("Games")
                AppLog.debug("No skill games rips=%s lottery=%s", hasRips, hasLottery)
                markRefreshing(force)
                uiState.update {
                    applyRewardCards(
                        it.copy(
                            blockReason = null,
                            block = LobbyRips(emptyList(), hasRips, hasLottery),
                            isRefreshing = if (force) it.isRefreshing else false
                        )
                    )
                }
            }
            is LobbyBlocked -> {
                val reason = result.reason
                AppLog.tag("Games")
                AppLog.debug("Homepage blocked reason=%s", reason)
                // The analytics event fires only when the no-games reason first appears, not on
                // each repeat of it.
                val newlyUnavailable = reason == BlockReason.NoGamesHere &&
                    uiState.value.blockReason != BlockReason.NoGamesHere
                uiState.update {
                    it.copy(
                        blockReason = reason,
                        block = if (hasLoadedContent(it.block)) it.block else BlockedLobby,
                        isRefreshing = false
                    )
                }
                if (newlyUnavailable) {
                    analyticsTracker.track(LobbyAnalyticsEvent.NO_GAMES_HERE)
                }
            }
            LobbyHidden -> uiState.update { it.copy(isRefreshing = false) }
            is LobbyLoadFailed -> {
                val error = result.error
                // An expired session shows no error: only the refreshing flag is cleared.
                val sessionExpired = error == Unauthorized ||
                    (error is ServerError && error.errorCode == ServerErrorCode.REFRESH_TOKEN_INVALID) ||
                    withdrawArgs.sessionEnded.value
                if (sessionExpired) {
                    AppLog.tag("Games")
                    AppLog.debug("lobby failure ignored: session expired")
                    uiState.update { it.copy(isRefreshing = false) }
                } else {
                    val type = toLoadErrorType(error)
                    AppLog.tag("Games")
                    AppLog.warn("Lobby load failed type=%s", type)
                    uiState.update {
                        // Loaded content is kept on failure; only an empty lobby shows the error
                        // block.
                        if (hasLoadedContent(it.block)) {
                            it.copy(isRefreshing = false)
                        } else {
                            it.copy(block = LobbyError(type), isRefreshing = false)
                        }
                    }
                    if (type == LoadErrorType.ACCOUNT_CLOSED) {
                        eventChannel.send(ShowError(R.string.games_lobby_account_closed))
                    }
                }
            }
        }
        if (!refreshesRewards) {
            // Blocked and hidden results clear the rips launch state; a failed load leaves it as
            // it is.
            if (result is LobbyBlocked || result == LobbyHidden) {
                launchCoordinator.clear()
            }
            return
        }
        // The previous rewards job is cancelled so an older result can't overwrite a newer one.
        rewardsLoadJob?.cancel()
        // The rewards shimmer shows only when there is neither loaded promotions data nor a cache
        // to read.
        if (!promotionsLoaded && !syncRepository.cacheStatus.hasCache) {
            uiState.update { it.copy(isRewardsLoading = true) }
        }
        val job = viewModelScope.launch {
            loadPromotions()
            uiState.update { applyRewardCards(it.copy(isRewardsLoading = false)) }
        }
        rewardsLoadJob = job
        // A non-forced load returns at once. A forced one waits for the rewards and then ends the
        // refresh indicator.
        if (!force) return
        job.join()
        uiState.update { it.copy(isRefreshing = false) }
    }

    /**
     * Cancels the running load, records the trigger before launching (`loadLobbyContent` reads
     * it), and forces the load only for `Refresh`.
     */
    fun startLobbyLoad(trigger: LoadTrigger) {
        isColdStart = false
        val cancelsRunningJob = refreshJob?.isActive == true
        AppLog.tag("Games")
        AppLog.debug(
            "loadLobby request trigger=%s cancelsRunningJob=%s runningTrigger=%s",
            trigger,
            cancelsRunningJob,
            if (cancelsRunningJob) lastLoadTrigger else null
        )
        refreshJob?.cancel()
        lastLoadTrigger = trigger
        refreshJob = viewModelScope.launch { checkLocationAndLoad(trigger == LoadTrigger.Refresh) }
    }

    fun currentLobbyContent(): Content? {
        return uiState.value.block as? Content
    }

    /**
     * Matches the region code ignoring case; returns null on a failed fetch or when nothing
     * matches.
     */
    suspend fun fetchGameNameOrNull(regionCode: String): String? {
        return when (val result = itemRepository.fetchItems()) {
            is CatalogSuccess -> result.value.firstOrNull { it.code.equals(regionCode, ignoreCase = true) }?.name
            is CatalogFailure -> null
        }
    }

    /**
     * Maps the error type to its message and sends it as a `ShowError` event.
     */
    suspend fun showFullScreenError(type: LoadErrorType) {
        val messageRes = when (type) {
            LoadErrorType.RESTRICTED -> R.string.games_lobby_restricted
            LoadErrorType.ACCOUNT_CLOSED -> R.string.games_lobby_account_closed
            LoadErrorType.GENERIC -> R.string.games_lobby_load_error
        }
        eventChannel.send(ShowError(messageRes))
    }

    companion object {
        /**
         * Despite the name, this sorts rather than filters, and a null option falls back to
         * `DEFAULT`. `POPULAR` sorts by rank ascending with unranked games first; `NEWEST` sorts
         * by `releasedAt` ascending with undated games last. The sort is stable, so ties keep
         * lobby order.
         */
        fun filterByCategory(games: List<GameCardModel>, activeCategory: SortOption?): List<GameCardModel> {
            val sortOption = activeCategory ?: SortOption.DEFAULT
            return when (sortOption) {
                SortOption.POPULAR -> games.sortedWith(compareBy(nullsFirst<Int>()) { it.popularityRank })
                SortOption.NEWEST -> games.sortedWith(compareBy(nullsLast<Long>()) { it.releasedAt })
            }
        }

        /**
         * Shows the shimmer while either rewards flag is pending. Blocks other than `Content` or
         * `LobbyRips` add nothing, and an empty carousel adds no title.
         */
        fun addRewardsSection(items: ArrayList<Any>, state: GamesUiState) {
            if (!state.isRewardsLoading && !state.isHomeRewardsPending) {
                val rewards = when (val block = state.block) {
                    is Content -> block.rewards
                    is LobbyRips -> block.rewards
                    else -> return
                }
                if (rewards.isNotEmpty()) {
                    items.add(RewardsSectionTitle(R.string.games_rewards_section_title))
                    items.add(RewardsRow(rewards))
                }
                return
            }
            addEmptyRewardsSection(items)
        }

        fun addEmptyRewardsSection(items: ArrayList<Any>) {
            items.add(RewardsSectionTitle(R.string.games_rewards_section_title))
            items.add(RewardsRowShimmerKey)
        }

        /**
         * While loading, the placeholder shows only if there are offers. An unavailable state
         * always shows the placeholder. An available launch URL shows the rips card only when
         * there are no offers.
         */
        fun addStatusItem(items: ArrayList<Any>, state: GamesUiState, hasAnyOffers: Boolean) {
            when (state.ripsState) {
                RipsLoading -> if (hasAnyOffers) items.add(RipsPlaceholder)
                RipsUnavailable -> items.add(RipsPlaceholder)
                is LaunchUrlAvailable -> items.add(if (!hasAnyOffers) RipsCard else RipsPlaceholder)
            }
        }

        /**
         * Server code 403 maps to restricted and 423 to account closed; every other code and every
         * non-server error maps to generic.
         */
        fun toLoadErrorType(error: ErrorCode): LoadErrorType {
            if (error is ServerError) {
                return when (error.code) {
                    403 -> LoadErrorType.RESTRICTED
                    423 -> LoadErrorType.ACCOUNT_CLOSED
                    else -> LoadErrorType.GENERIC
                }
            }
            return LoadErrorType.GENERIC
        }
    }
}
