/*
 * UI state pairing the balance loading flag with points, null until known.
 */
package unnamed

data class RewardsHowItWorksUiState(
    val loadingBalance: Boolean,
    val points: Int?,
)
