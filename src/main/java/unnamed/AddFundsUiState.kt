package unnamed

/**
 * UI state for adding funds.
 */
internal data class AddFundsUiState(
    val isLoading: Boolean,
    val balanceDisplay: String?,
    val chipAmounts: List<Int>,
    val selectedChipId: Int?,
    val amountFieldText: String,
    val isManualAmountEntry: Boolean,
    val totalDueDisplay: String,
    val isProceedEnabled: Boolean,
    val promotions: List<AddFundsPromotionOption>,
    val selectedPromotionId: Int?,
    val promotionStatus: PromotionStatus,
    val promotionShortfall: PromotionShortfall?,
    val isVerifyingLocation: Boolean,
)
