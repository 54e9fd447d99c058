package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of thndr4g/games: the lobby games, when the lobby session expires and the player's
 * pending matches.
 */
@Serializable
data class GamesResponse(
    val games: List<GameDto>? = null,
    val sessionExpiresAt: Long? = null,
    val pendingMatches: List<PendingMatchDto>? = null,
)
