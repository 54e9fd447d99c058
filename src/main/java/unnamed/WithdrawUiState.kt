package unnamed

/**
 * Immutable state snapshot of the withdraw screen.
 */
data class WithdrawUiState(
  // ── Lifecycle ──────────────────────────────────────────────────────────
  val isLoading: Boolean,
  val balanceLabel: String,
  val balanceErrorRes: Int?,
  // ── Amount ─────────────────────────────────────────────────────────────
  val amountInput: String,
  val amountInputValid: Boolean,
  // ── Payment methods ────────────────────────────────────────────────────
  val fundingSources: List<WithdrawalFundingSource>,
  val selectedFundingSourceId: String?,
  val methodsExpanded: Boolean,
  val showMethodShimmer: Boolean,
  val showBalanceShimmer: Boolean,
  // ── Limits ─────────────────────────────────────────────────────────────
  val minAmount: Double,
  val maxAmount: Double,
  val fastPayoutFee: Double,
  val fastPayoutMin: Double,
  // ── Submit button ──────────────────────────────────────────────────────
  val submitEnabled: Boolean,
  val isSubmitting: Boolean,
  val showSubmitProgress: Boolean,
  // ── Success overlay ────────────────────────────────────────────────────
  val showSuccessOverlay: Boolean,
  val successFastPayout: Boolean,
  // ── Fast payout display ────────────────────────────────────────────────
  val fastPayoutInPercent: Boolean,
  val fastPayoutAvailable: Boolean,
  val awaitingBalanceAfterUncertainSubmit: Boolean
) {
  /**
   * Derives the selected method from [selectedFundingSourceId].
   * Falls back to the first funding source if none matches the ID.
   */
  val selectedFundingSource: WithdrawalFundingSource?
    get() = fundingSources.firstOrNull { it.fundingSourceId == selectedFundingSourceId }
      ?: fundingSources.firstOrNull()
}
