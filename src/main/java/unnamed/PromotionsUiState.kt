/*
 * Immutable snapshot of the promotions screen; changes are made by copying it with new field
 * values.
 */
package unnamed

data class PromotionsUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val addNew: List<Any>,
    val available: List<Any>,
    val loadFailed: Boolean,
    val isApplyingCode: Boolean,
    val claimingPromotionId: Int?,
    val isVerifyingLocation: Boolean,
    val isDepositEntryReady: Boolean,
    val codeDraft: String,
    val codeErrorRes: Int?
) {
    /**
     * True only when both lists are empty, which also holds after a failed load.
     */
    val hasNoPromotions: Boolean
        get() = addNew.isEmpty() && available.isEmpty()
}
