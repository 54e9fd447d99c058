/*
 * Immutable state of a limit-editing screen; its defaults describe a deposit limit with zero
 * amounts, increases allowed, every validation flag passed as false and no save running.
 */
package unnamed

data class EditLimitUiState(
    val kind: LimitKind = LimitKind.DEPOSIT,
    val daily: Double = 0.0,
    val weekly: Double = 0.0,
    val monthly: Double = 0.0,
    val defaultDailyCap: Double = 0.0,
    val increasesAllowed: Boolean = true,
    val blockedUntilLabel: String = "",
    val validation: LimitValidation = LimitValidation(false, false, false, false, false, false, false),
    val isSaving: Boolean = false,
)
