package unnamed

import kotlinx.coroutines.Job

// The drawer balance card's dependencies (BalanceCardViewModel) under the names the view model gives
// the singleton bindings.

/** The app's wallet balance holder (ServiceProvider case 88); the card reads the balance through it. */
typealias UserRepository = WalletState

/** The app's feature flags (ServiceProvider case 129). */
typealias ConfigProvider = FlagStore

/** Log-in and log-out of the session (ServiceProvider case 107). */
typealias SessionManager = SessionRepository

/** The navigation and UI events to the marketing backend (ServiceProvider case 127); `logEvent` in the drawer. */
typealias Navigator = SessionLifecycleTracker

/** The analytics tracker behind the card's deposit events. */
typealias AnalyticsManager = TrackerHolder

/** The lottery cross-sell (ServiceProvider case 83); the drawer's lottery entry is tracked through it. */
typealias CrossSellFlowRepository = CrossSellTracker

/** The app's stored configuration (ServiceProvider case 125). */
typealias DisableCashTagEnabledUseCase = AppConfigStore

/** A pending balance refresh. */
typealias p35 = Job

/** The drawer's one-off events (BalanceCardViewModel.events). */
object OpenAddFunds : Event()

/** The deposit needs the device location first. */
object LocationRequired : Event()

/** Whether the card's amount allows a deposit: the balance is shown (loaded, no placeholder). */
fun String?.isEligibleForEnabledOverlay(canShowBalance: Boolean): Boolean = canShowBalance && this != null

/** The drawer collectors' name for the balance card's view model. */
internal typealias MainViewModel = BalanceCardViewModel
