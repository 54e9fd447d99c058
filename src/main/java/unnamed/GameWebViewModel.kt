/*
 * Reacts to event names from the game WebView by clearing the cache and refreshing loyalty points.
 * It also turns WebView actions into JavaScript strings and sends them through a buffered channel
 * that the UI collects via events. UI state starts as GameUiState(true, false) and is exposed
 * read-only. A MatchStarted event sets matchStarted, which startPendingMatch later consumes to
 * launch a dialog flow.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Handles events reported by the game WebView and queues script actions for it.
 */
class GameWebViewModel(
  private val cacheController: Cache,
  private val pointsInteractor: LoyaltySnapshotResolver,
  private val loyaltySourceViewModel: LoyaltySourceViewModel,
  actionErrorDisplayer: UserPinRepository,
  private val localConfigRepository: ConfigBase,
) : ViewModelBase() {

  /**
   * While this is null, sendWindowAction returns without sending anything.
   */
  private var webView: TaggedHolder? = null

  /**
   * Set by the first startPendingMatch call, after which every later call returns at once.
   */
  private var pendingEnd = false

  private var initialized = false

  private val _uiState: MutableStateFlow<GameUiState> =
    MutableStateFlow(GameUiState(true, false))
  public val uiState: StateFlow<GameUiState> = _uiState.asStateFlow()

  /**
   * With BUFFERED capacity, send suspends only when the buffer is full, and receiveAsFlow hands
   * each event to just one collector.
   */
  private val _events: Channel<GameEvent> = Channel(Channel.BUFFERED)
  public val events: Flow<GameEvent> = _events.receiveAsFlow()

  private val addFundsEvents = NotificationPermissionBinding(
    CoroutineDelay.scopeOf(this),
    actionErrorDisplayer,
    AddFundsCallback(this, 0),
    BoundFunctionReference(
      2,
      this,
      GameWebViewModel::class.java,
      "onAddFundsEntryEvent",
      "onAddFundsEntryEvent(Lcom/dramenix/gameservices/feature/location/domain/AddFundsEntryEvent;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
      0,
      2
    )
  )

  private var matchStarted = false

  public fun startPendingMatch() {
    // Only the first call gets past this line, whether or not a match has started.
    if (!pendingEnd) pendingEnd = true else return
    if (matchStarted) {
      // Cleared before launching so that the same match cannot trigger the dialog flow a second
      // time.
      matchStarted = false
      CoroutineBuilders.launch(CoroutineDelay.scopeOf(this), null, DialogFlowCoroutine(
        this,
        null,
        0
      ), 3)
    }
  }

  public fun onWebViewFailed() {
    val logger = Logger.tree
    logger.tag("Games")
    logger.log("Game WebView failed to start")
    // Launches the same DialogFlowCoroutine type as startPendingMatch, but with variant 4 instead
    // of 0.
    CoroutineBuilders.launch(CoroutineDelay.scopeOf(this), null, DialogFlowCoroutine(
      this,
      null,
      4
    ), 3)
  }

  public suspend fun refreshGamesOptIn() {
    cacheController.clearCache()
    val loyaltySource = loyaltySourceViewModel
    val refreshJob = loyaltySource.refreshJob
    val scope = loyaltySource.scope
    // A new refresh starts only when no refresh job exists or the last one has finished, so
    // repeated calls don't run parallel refreshes.
    if (refreshJob == null || !refreshJob.isActive) {
      val refreshLimit = loyaltySource.refreshLimit
      loyaltySource.refreshJob = CoroutineBuilders.launch(scope, null, LoyaltyRefreshCoroutine(
        loyaltySource,
        refreshLimit,
        null
      ), 3)
    }
    // Reads the current state immediately, without waiting for the refresh just launched, and
    // treats a null source list as empty.
    val sources = loyaltySource.state.value.sources ?: emptyList()
    // Sync again when the games source is already opted in.
    if (sources.any { it.category == SourceCategory.GAMES && it.optInStatus == OptInStatus.OPTED_IN }) {
      CoroutineBuilders.launch(scope, null, ScopedTask(loyaltySource, null, 15), 3)
    }
  }

  public suspend fun handleGameEvent(eventName: String?) {
    // A null name returns early, and names not listed here have no effect.
    when (eventName ?: return) {
      "MatchStarted" -> {
        matchStarted = true
        cacheController.clearCache()
      }

      "MatchFinished" -> {
        cacheController.clearCache()
      }

      "ResultDrawerDrawViewed", "ResultDrawerWinViewed" -> {
        // Both result-drawer views clear the cache first and then request a points refresh tagged
        // as gameplay.
        cacheController.clearCache()
        pointsInteractor.refresh(source = UpdateSource.GAMEPLAY)
      }

      "BalanceUpdated" -> pointsInteractor.refresh(source = UpdateSource.GAMEPLAY)
    }
  }

  public suspend fun sendWindowAction() {
    val wv = webView ?: return
    // The encoded config becomes the first argument and a literal null the second; the cast throws
    // ClassCastException if primary is not a ConfigBase.
    val script = String.format(
      "window.submitAction(%s, %s);",
      (wv.primary as ConfigBase).encode(
        ClientConfigHolder.INSTANCE,
        "IGNORE"
      ), "null"
    )
    _events.send(EvaluateJavascriptAction(script))
  }

}
