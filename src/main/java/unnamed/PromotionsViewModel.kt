/*
 * Keeps a promotions screen's state in a state flow and its one-off messages in a channel read as
 * a flow. Construction builds the initial state, wires the pager, starts a background task and
 * then the first load through refresh. Each refresh cancels the stored load job and launches a new
 * one. Load results split promotions into active and other lists and update the state in retry
 * loops. Click handling records analytics and sends a navigation event from a coroutine.
 */
package unnamed

import com.dramenix.gameservices.R

class PromotionsViewModel(
    private val config: SyncRepository,
    private val appState: WalletState,
    resultMapper: ActionResultMapper,
    private val savedStateHandle: RemoteConfig,
    private val analytics: CrossSellTracker,
) : ViewModelBase() {

    private val pager: NotificationPermissionBinding
    private val stateFlow: e45<PromotionsUiState>
    private val events: EventQueue
    private val uiState: ContactSupportFlows<*>
    private val eventFlow: ContactSupportStateFlow
    private var loading: Boolean = false
    private var loadJob: JobRef? = null

    init {
        // Loading starts visible only while the config settings are not ready.
        val shouldShowLoading = !config.settings.isReady
        val regionSupported = isRegionSupported()
        // Restores the promo code draft from saved state, falling back to empty when the key is
        // absent.
        val initialCode = savedStateHandle.get<String>("promotionsCodeDraft").orEmpty()
        val emptyList = emptyList<PromotionData>()
        stateFlow = CoroutineBuilders.mutableStateFlow(
            PromotionsUiState(
                shouldShowLoading,
                false,
                emptyList,
                emptyList,
                false,
                false,
                null,
                false,
                regionSupported,
                initialCode,
                null,
            )
        )
        uiState = ContactSupportFlows(stateFlow)
        events = ErrorCodes.createChannel(-2, 6, null)
        eventFlow = ActionWrapper.receiveAsFlow(events)
        val viewModel = CoroutineDelay.viewModelScope(this)
        val verifyAction = ScreenActionDispatcher(this, 6.toByte())
        val submitAction = SignUpRequestAction(this, null, 9.toByte())
        pager = NotificationPermissionBinding(viewModel, resultMapper, verifyAction, submitAction)
        CoroutineBuilders.launch(
            CoroutineDelay.viewModelScope(this),
            null,
            ResumableTaskLambda(this, null, 18.toByte()),
            3
        )
        refresh(this, !config.settings.isReady, 6)
    }

    private fun refresh(viewModel: PromotionsViewModel, showLoading: Boolean, flags: Int) {
        // Bit 2 of flags clears showError: flags 6 gives 6 and 2 = 2, so false; flags 0 or 4 give
        // true.
        val showError = (flags and 2) == 0

        // Cancels any earlier load before starting another and stores the new job, so the next
        // refresh can cancel it in turn.
        viewModel.loadJob?.cancel(null)
        val jobScope = CoroutineDelay.viewModelScope(viewModel)
        viewModel.loadJob = CoroutineBuilders.launch(
            jobScope,
            null,
            ReloadJob(false, viewModel, showLoading, showError, null),
            3
        )
    }

    /**
     * Any result other than FetchSuccess or Error reaches Check.unreachable.
     */
    suspend fun onLoadResult(result: FetchResult, showError: Boolean) {
        if (result is FetchSuccess) {
            // Distribute promotions into "active" and "available" (other) lists.
            val promotions = (result as FetchSuccess).value

            // Only status Active goes to active and every other status goes to others, e.g. three
            // promotions with one Active give lists of one and two.
            val active = ArrayList<PromotionData>()
            val others = ArrayList<PromotionData>()
            val iterator = promotions.iterator()
            while (iterator.hasNext()) {
                val promotion = iterator.next()
                if ((promotion as PromotionData).status == PromotionStatus.Active) {
                    active.add(promotion)
                } else {
                    others.add(promotion)
                }
            }
            // Re-reads the state on each pass and retries until g returns true, so the copy is
            // always made from the latest value read.
            while (true) {
                val currentState = stateFlow.value
                val updated = stateFlow.g(
                    currentState,
                    currentState.copy(
                        addNewPromotions = active,
                        availablePromotions = others,
                        showLoadError = false
                    )
                )

                if (updated) {
                    return
                }
            }
        } else if (result is Error) {
            val msg = (result as Error).error
            AppLog.instance.log("Promotions load failed error=%s", msg)
            while (true) {
                val currentState = stateFlow.value
                // showLoadError takes the value of hasNoPromotions for the current state rather
                // than simply true.
                val updated = stateFlow.g(
                    currentState,
                    currentState.copy(showLoadError = currentState.hasNoPromotions())
                )

                // break, not return, so the error message below can still be sent.
                if (updated) {
                    break
                }
            }
            if (showError) {
                events.send(StringRes(R.string.promotions_load_error))
            }
        } else {
            Check.unreachable()
        }
    }

    fun isRegionSupported(): Boolean {
        val state = (appState.wallet.balance.value as WalletBalanceDisplayState)
        return ViewFinder.isAvailable(state.balanceAmount, state.showBalancePlaceholder)
    }

    /**
     * A null promotion skips select tracking but still records the cross-sell click and sends the
     * offer event.
     */
    fun onPromotionClicked(promotion: PromotionData?) {
        if (promotion != null) {
            val stateValue = stateFlow.value
            val allPromotions = stateValue.addNewPromotions + stateValue.availablePromotions
            val promoCode = promotion.code
            val serviceMessage = CoroutineDelay.labelFor(
                PromotionLabelFormatter(promotion, 1.toByte()),
                allPromotions
            )
            val idString = promotion.id.toString()
            val secondaryService = promotion.code
            analytics.trackSelectPromotion(
                promoCode,
                "promotions",
                serviceMessage,
                idString,
                secondaryService
            )
        }

        analytics.trackCrossSellClick("promotions")
        sendEvent(LotteryIntent(PromotionDestination(PromotionKind.Offer)))
    }

    /**
     * Launched in the view model scope, so callers do not suspend while the event is sent.
     */
    fun sendEvent(intent: PlayGameIntent) {
        CoroutineBuilders.launch(
            CoroutineDelay.viewModelScope(this),
            null,
            SignUpRequestAction(this, intent, null, 10.toByte()),
            3
        )
    }
}
