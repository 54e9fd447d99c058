/*
 * Holds a nullable challenge card, nullable expiry text and an activation flag.
 */
package unnamed

data class ChallengeDetailsUiState(
    val challenge: ChallengeCardUi?,
    val expiryText: String?,
    val activated: Boolean,
)
