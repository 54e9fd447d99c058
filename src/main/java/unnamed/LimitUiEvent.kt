package unnamed

/** One-off events of the deposit-limits screen. */
sealed class LimitUiEvent {
    /**
     * Opens the edit sheet for [operation] with its current amounts [cycle], the daily cap
     * [currentLimit], whether increases are allowed again ([expired]) and the date an increase
     * takes effect.
     */
    data class EditLimit(
        val operation: SignupParams,
        val cycle: SignupOptions,
        val currentLimit: Double,
        val expired: Boolean,
        val effectiveDate: String,
    ) : LimitUiEvent()
}
