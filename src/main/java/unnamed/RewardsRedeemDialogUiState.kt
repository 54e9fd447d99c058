/*
 * Holds what the rewards redeem dialog shows, with an optional amount selection.
 */
package unnamed

data class RewardsRedeemDialogUiState(
    val ready: Boolean,
    val name: String,
    val costLabelPoints: Int,
    val iconRes: Int,
    val amount: RedeemSelection?
)
