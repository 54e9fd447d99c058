package unnamed

/**
 * Outcome of checking edited limit amounts: per period, whether the change is an increase that is
 * not allowed (blocked) and whether the amount is out of its range (minimum); [changed] is set
 * when the amounts differ from the configured ones.
 */
data class LimitValidation(
    val dailyBlocked: Boolean,
    val dailyMinimum: Boolean,
    val weeklyBlocked: Boolean,
    val weeklyMinimum: Boolean,
    val monthlyBlocked: Boolean,
    val monthlyMinimum: Boolean,
    val changed: Boolean,
) {
    /** Savable: something changed and no period is blocked or out of range. */
    val isValid: Boolean
        get() = changed && !dailyBlocked && !dailyMinimum && !weeklyBlocked && !weeklyMinimum &&
            !monthlyBlocked && !monthlyMinimum
}
