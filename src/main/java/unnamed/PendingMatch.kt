/*
 * One pending game: round state, optional deadline, reward and fee, logo and colors.
 */
package unnamed

data class PendingMatch(
    val gameId: String,
    val roundState: RoundState,
    val roundDeadline: Long?,
    val reward: Double?,
    val entryFee: Double?,
    val logoUrl: String,
    val colorFrom: Int,
    val colorTo: Int,
)
