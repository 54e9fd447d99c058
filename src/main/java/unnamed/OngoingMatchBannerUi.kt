/*
 * Pairs a banner with its game name and an optional entry fee.
 */
package unnamed

data class OngoingMatchBannerUi(
    val banner: Banner,
    val gameName: String,
    val entryFee: Double?
)
