package unnamed

/**
 * Single immutable snapshot of all drawer header UI state.
 */
internal data class MainDrawerUiState(
    val userName: String,
    val userEmail: String,
    val balanceAmount: String?,
    val balanceErrorRes: Int?,
    val isLoadingUser: Boolean,
    val showBalancePlaceholder: Boolean,
    val hasLoadedHeader: Boolean,
    val isVerifyingLocation: Boolean,
    val showRipsRow: Boolean,
    val showLotteryRow: Boolean,
    val showRipsRowLoading: Boolean,
) {
    /** The amount the deposit check reads. */
    val amount: String? get() = balanceAmount

    /** A balance is on screen (no placeholder, no error). */
    val canShowBalance: Boolean get() = !showBalancePlaceholder && balanceErrorRes == null
}
