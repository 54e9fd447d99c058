/*
 * Keeps the state of an editable limits screen whose limit kind, starting limits, default daily
 * cap, block label and increase flag are read once from remote config at construction.
 * updateLimits later swaps in new daily, weekly and monthly values and recomputes validation
 * against the starting limits. State goes out through a MutableStateFlow wrapped for readers, and
 * one-off events through a buffered channel.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class WithdrawalLimitsViewModel(
    remoteConfig: RemoteConfig,
    @JvmField val repository: AccountProvider,
    @JvmField val userPageRepository: UserPageRepository,
) : UnifiedOnboardingStateMapper() {
    @JvmField
    val _state: MutableStateFlow<EditLimitUiState> = MutableStateFlow(EditLimitUiState())

    @JvmField
    val state: ContactSupportFlows<EditLimitUiState> = ContactSupportFlows(_state)

    @JvmField
    val events: Channel<Any> = Channel(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to only one collector, so with two collectors a given event
     * reaches just one of them.
     */
    @JvmField
    val eventsFlow: Flow<Any> = events.receiveAsFlow()

    /**
     * Set once in init and never reassigned; updateLimits validates every change against these
     * remote-config values.
     */
    @JvmField
    val limits: UserPageContact

    init {
        // A missing value falls back to DEPOSIT, but a name that is not a LimitKind constant makes
        // valueOf throw, and a config value that is not a String fails the cast.
        val kind = LimitKind.valueOf(remoteConfig.get("limit_kind") as String? ?: "DEPOSIT")
        val dailyText = remoteConfig.get("limit_daily") as String?
        val daily = if (dailyText != null && !dailyText.isBlank()) dailyText.toDoubleOrNull() ?: 0.0 else 0.0
        val weeklyText = remoteConfig.get("limit_weekly") as String?
        val weekly = if (weeklyText != null && !weeklyText.isBlank()) weeklyText.toDoubleOrNull() ?: 0.0 else 0.0
        val monthlyText = remoteConfig.get("limit_monthly") as String?
        val monthly = if (monthlyText != null && !monthlyText.isBlank()) monthlyText.toDoubleOrNull() ?: 0.0 else 0.0
        limits = UserPageContact(daily, weekly, monthly)
        val capText = remoteConfig.get("limit_default_cap") as String?
        val defaultDailyCap = if (capText != null && !capText.isBlank()) capText.toDoubleOrNull() ?: 0.0 else 0.0
        val blockedUntilLabel = remoteConfig.get("limit_blocked_label") as String? ?: ""
        // A missing flag counts as true; a non-Boolean value fails the cast.
        val increasesAllowed = remoteConfig.get("limit_increases_allowed") as Boolean? ?: true
        // The loop retries until compare-and-set replaces the value it read; at this point the
        // proposed and the starting limits passed to validation are the same object.
        do {
            val current = _state.value
            val limits = this.limits
            val updated = EditLimitUiState(
                kind,
                limits.daily,
                limits.weekly,
                limits.monthly,
                defaultDailyCap,
                increasesAllowed,
                blockedUntilLabel,
                ChallengeStatusMapper.validateLimits(limits, limits, defaultDailyCap, increasesAllowed, blockedUntilLabel),
            )
        } while (!_state.compareAndSet(current, updated))
    }

    /**
     * transform gets the current three values and can run more than once if another update wins
     * the compare-and-set, so it should have no side effects; kind, cap, flag and label are kept
     * from the current state.
     */
    fun updateLimits(transform: (UserPageContact) -> UserPageContact) {
        do {
            val current = _state.value
            val changed = transform(UserPageContact(current.daily, current.weekly, current.monthly))
            val updated = current.copy(
                daily = changed.daily,
                weekly = changed.weekly,
                monthly = changed.monthly,
                validation = ChallengeStatusMapper.validateLimits(
                    changed,
                    limits,
                    current.defaultDailyCap,
                    current.increasesAllowed,
                    current.blockedUntilLabel,
                ),
            )
        } while (!_state.compareAndSet(current, updated))
    }
}
