/*
 * Holds the drawer's balance-card UI state in one MutableStateFlow and exposes it read-only,
 * together with a buffered one-shot event stream and a DepositOrchestrator. Construction starts
 * three coroutines on viewModelScope whose bodies live in BalanceCardInitLambda. onDepositClick
 * reads the current state, returns early when location verification is running or the amount is
 * not eligible, and otherwise tracks an analytics event and then starts the deposit.
 * updateDrawerHeader merges header fields into that same state.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns the balance-card state and deposit sub-flow within the drawer.
 *
 * - One [MutableStateFlow] ([mutableState]) holds the full UI state.
 * - [state] is a read-only handle for the fragment.
 */
internal class BalanceCardViewModel(
    val userRepository: UserRepository,
    val configProvider: ConfigProvider,
    actionResultMapper: ActionResultMapper,
    val sessionManager: SessionManager,
    val navigator: Navigator,
    val analyticsManager: AnalyticsManager,
    val crossSellFlowRepository: CrossSellFlowRepository,
    val disableCashTagEnabledUseCase: DisableCashTagEnabledUseCase,
    val analyticsTracker: AnalyticsTracker,
) : ViewModelBase() {
    var rfReq: p35? = null

    val _drawerHeader = MutableStateFlow(DrawerUserHeaderState())

    /**
     * The eleven constructor arguments are positional, so their order must match
     * MainDrawerUiState's parameter list.
     */
    val mutableState = MutableStateFlow(
        MainDrawerUiState("", "", null, null, false, true, false, false, false, false, false)
    )

    /** Read-only handle exposed to the fragment. */
    val state: StateFlow<MainDrawerUiState> = mutableState.asStateFlow()

    /**
     * Initializers and init blocks run in declaration order, so events and depositFlow are
     * assigned only after these three launches have been issued.
     */
    init {
        viewModelScope.launch(block = BalanceCardInitLambda(this, 0))
        viewModelScope.launch(block = BalanceCardInitLambda(this, 1))
        viewModelScope.launch(block = BalanceCardInitLambda(this, 2))
    }

    /**
     * With a BUFFERED channel, send suspends only once the buffer is full, and receiveAsFlow hands
     * each event to a single collector.
     */
    val events = Channel<Event>(Channel.BUFFERED)

    val eventFlow: Flow<Event> = events.receiveAsFlow()

    val depositFlow: DepositOrchestrator = DepositOrchestrator(
        viewModelScope,
        actionResultMapper,
        SharedLambda(this, 22),
        DepositFlowLambda(this, 1),
    )

    fun onDepositClick() {
        val currentState = state.value
        // When this guard returns, nothing is tracked and the deposit is not started.
        if (currentState.isVerifyingLocation ||
            !currentState.amount.isEligibleForEnabledOverlay(currentState.canShowBalance)
        ) return
        // The tracking call comes before onDeposit, so the start event is recorded even if the
        // deposit flow later fails.
        analyticsManager.tracker.track(
            AnalyticsEvent.DEPOSIT_START,
            params = mapOf("location" to "menu_balance_card"),
        )
        depositFlow.onDeposit(true)
    }

    /** Copies the drawer header fields into the UI state. */
    fun updateDrawerHeader(header: DrawerUserHeaderState) {
        // update retries its lambda until the compare-and-set succeeds, so concurrent changes to
        // other fields are kept; fields not copied here keep their current values.
        mutableState.update {
            it.copy(
                userName = header.userName,
                userEmail = header.userEmail,
                isLoadingUser = header.isLoadingUser,
                hasLoadedHeader = header.hasLoadedHeader,
                isVerifyingLocation = header.isVerifyingLocation,
            )
        }
    }
}
