/*
 * Models a loyalty challenge with its template, reward, optional expiry, app, deeplink and offer
 * status. withStatus is the way to change only the status, since every field is immutable.
 */
package unnamed

import java.time.Instant

data class LoyaltyChallenge(
    val challengeId: String,
    val name: String?,
    val description: String?,
    val templateType: TemplateType,
    val rewardAmount: Int,
    val expiryDate: Instant?,
    val status: OfferStatus,
    val app: ChallengeApp,
    val deeplink: String?,
) {
    /** Return a copy with the status replaced. */
    fun withStatus(newStatus: OfferStatus): LoyaltyChallenge {
        return copy(status = newStatus)
    }
}
